/*
 * Feeds an expandable list of cart groups, each a WShopCarBean shown by its factory name, with
 * that group's cart items as its children. Each child row shows one item, and the group's last row
 * also shows the group's totals for quantity, money and freight. In edit mode the quantity
 * controls appear. The static helpers requestEditCart and requestCheckProduct post to the server
 * for the item at the shared groupPosition and childPosition fields, and httpRequestDidFinish
 * tells the replies apart by identifier. On success updateAmount stores the shared amount, calls
 * the AllMoneyListener and redraws; on failure a dialog or toast is shown instead.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCar_HandListViewAdapter extends BaseExpandableListAdapter implements HttpRequestListener, OnLoadingCancelListener {
	Context context;
	List<WShopCarBean> shopCarList;
	HttpRequest httpRequest;

	private int lastPosition = -1;
	final String serverUrl;
	/**
	 * Set by requestEditCart just before posting, then compared with the reply's identifier.
	 */
	String editCartUrl;// 修改购物车
	String checkProductUrl; // 查询库存

	private AllMoneyListener allMoneyListener;

	/**
	 * Toggled through setEdit; it controls whether the plus and minus buttons are visible and
	 * whether the amount text is enabled.
	 */
	boolean editMode = false;// 判断是是否为编辑模式

	final LoadingDialog loadingDialog;

	/**
	 * Shared request target: the request helpers index shopCarList with these two fields, so they
	 * must point at a real item before a request is sent, because an index of -1 would throw.
	 */
	int groupPosition = -1;
	int childPosition = -1;
	/**
	 * The quantity that updateAmount writes when an edit or a pending check succeeds.
	 */
	int amount;
	/**
	 * A successful stock check updates the amount only when this field is 2, the value
	 * markCheckPending sets; it starts at -1.
	 */
	int pendingCheckState = -1;

	public ShopCar_HandListViewAdapter(List<WShopCarBean> shopCarList, Context context) {
		super();
		this.context = context;
		this.shopCarList = shopCarList;
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		// The adapter itself receives the dialog's cancel callback through onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.loading_dialog, this);
	}

	public void setDatas(List<WShopCarBean> shopCarList) {
		this.shopCarList = shopCarList;
		// Swaps the list reference and redraws; the group and child positions then refer to the
		// new list.
		notifyDataSetChanged();
	}

	/**
	 * 是否为编辑模式
	 * 
	 * @param edit
	 */
	public void setEdit(boolean edit) {
		editMode = edit;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.shopCarList.get(groupPosition).getShoppingCartList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports them as stable.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null item list counts as zero children.
		return ((shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null) ? shopCarList.get(
				groupPosition).getShoppingCartList().size() : 0);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_shopcar_hand_child, null);
			childViewHolder = new ChildViewHolder(this);
			childViewHolder.productImage = (ImageView) convertView.findViewById(R.id.shopCarHandChildImageView);
			childViewHolder.checkImage = (ImageView) convertView.findViewById(R.id.shopCarHandChildCheckImage);
			childViewHolder.productName = (TextView) convertView.findViewById(R.id.shopcarHandChildProductNameText);
			childViewHolder.price = (TextView) convertView.findViewById(R.id.shopcarHandChildPriceText);
			childViewHolder.freightText = (TextView) convertView.findViewById(R.id.shopcarHandChildFreightText);
			childViewHolder.totalAmountText = (TextView) convertView.findViewById(R.id.homePageMeTagSumText);
			childViewHolder.totalMoneyText = (TextView) convertView.findViewById(R.id.homePageMeTagSumMooeyText);
			childViewHolder.decreaseButton = (Button) convertView.findViewById(R.id.shopcarHandChildDecreaseButton);
			childViewHolder.increaseButton = (Button) convertView.findViewById(R.id.shopcarHandChildIncreaseButton);
			childViewHolder.amountText = (TextView) convertView.findViewById(R.id.shopcarHandChildAmountText);
			childViewHolder.modelName = (TextView) convertView.findViewById(R.id.shopcarHandChildModelNameText);
			childViewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.shopCarHandsumFreightLayout);
			convertView.setTag(childViewHolder);

		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Only the group's last child shows the totals layout, so the totals appear once under
		// each group.
		if(childPosition == shopCarList.get(groupPosition).getShoppingCartList().size()-1){
			childViewHolder.bottomLayout.setVisibility(View.VISIBLE);
		}else{
			childViewHolder.bottomLayout.setVisibility(View.GONE);
		}
		// 判判断编辑模式
		if (editMode) {
			childViewHolder.increaseButton.setVisibility(View.VISIBLE);
			childViewHolder.decreaseButton.setVisibility(View.VISIBLE);
			childViewHolder.amountText.setEnabled(true);
		} else {
			childViewHolder.increaseButton.setVisibility(View.GONE);
			childViewHolder.decreaseButton.setVisibility(View.GONE);
			childViewHolder.amountText.setEnabled(false);
		}

		double totalMoney = 0.00;
		double totalFreight = 0.00;
		int totalAmount = 0;
		// The totals are recomputed over the whole group for every child row drawn. Example: items
		// (amount 2, price 10.5, freight 3) and (amount 1, price 20, freight 0) give an amount of
		// 3, money of 41 and freight of 6.
		for (int i = 0; i < ((shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null) ? shopCarList
				.get(groupPosition).getShoppingCartList().size() : 0); i++) {
			try {
				// Freight is charged per unit: amount times transportCost. All three fields are read
				// before the item is added.
				int itemAmount = Integer.parseInt(shopCarList.get(groupPosition).getShoppingCartList().get(i).getAmount());
				double itemFreight = itemAmount
						* Double.parseDouble(shopCarList.get(groupPosition).getShoppingCartList().get(i).getTransportCost());
				double itemMoney = Double.parseDouble(shopCarList.get(groupPosition).getShoppingCartList().get(i).getPrice())
						* itemAmount;
				totalAmount = totalAmount + itemAmount;
				totalFreight = totalFreight + itemFreight;
				totalMoney = totalMoney + itemMoney;
			} catch (Exception e) {
				// An item with an unparsable field is left out of the totals; the other items stay.
				e.printStackTrace();
			}
		}
		childViewHolder.totalMoneyText.setText("￥" + BaseUtils.getDoubleDigit(totalMoney + ""));

		// Freight of zero or less shows the free-shipping label instead of an amount.
		if (totalFreight > 0) {
			childViewHolder.freightText.setText("运费" + BaseUtils.getDoubleDigit(totalFreight + "") + "元");
		} else {
			childViewHolder.freightText.setText("免运费");
		}
		childViewHolder.totalAmountText.setText(totalAmount + "");
		// 加载图片
		if (TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl())) {
			childViewHolder.productImage.setImageResource(R.drawable.default_img);
		} else {
			String imgeUrl = BaseUtils.dealImageURL(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl(),
					100, 100);
			ImageUtils.imageload(context, childViewHolder.productImage, imgeUrl);
		}
		childViewHolder.productName.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductname());
		childViewHolder.modelName.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getModelName());
		try {
			// An empty price, or an exception while formatting it, shows ￥0.00.
			if (!TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getPrice()))
				childViewHolder.price.setText("￥"
						+ BaseUtils.getDoubleDigit(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getPrice() + ""));
			else
				childViewHolder.price.setText("￥0.00");
		} catch (Exception e) {
			e.printStackTrace();
			childViewHolder.price.setText("￥0.00");
		}
		childViewHolder.amountText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getAmount());
		// New listeners are set on each bind, so a recycled row acts on the positions it currently
		// shows.
		childViewHolder.amountText.setOnClickListener(new AmountClickListener(this,childViewHolder, groupPosition, childPosition));
		childViewHolder.decreaseButton.setOnClickListener(new DecreaseClickListener(this,groupPosition, childPosition));
		childViewHolder.increaseButton.setOnClickListener(new IncreaseClickListener(this,groupPosition, childPosition));
		childViewHolder.checkImage.setVisibility(View.GONE);
		return convertView;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return shopCarList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return shopCarList == null ? 0 : shopCarList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_shopcar_hand_group, null);
			groupViewHolder.factoryName = (TextView) convertView.findViewById(R.id.shopcarHandGroupFactoryNameText);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.factoryName.setText(shopCarList.get(groupPosition).getFactoryName());
		// A new GroupClickListener is attached to the whole group row on every bind.
		convertView.setOnClickListener(new GroupClickListener(this));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String identifier) {
		// A failed request only closes the loading dialog; the list data is left unchanged.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String identifier, String bytes) {
		// An empty response skips parsing, but the loading dialog is still dismissed below.
		if (!TextUtils.isEmpty(bytes)) {
			// Compared by reference with the URL string stored when the request was sent, not by
			// content.
			if (identifier == editCartUrl) {
				try {
					JSONObject json = BaseUtils.subStringToJSONObject(bytes);
					// An isSuccess of "1", in any letter case, commits the shared amount;
					// otherwise a non-empty code is examined.
					if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
							&& json.getString("isSuccess").equalsIgnoreCase("1")) {
						updateAmount(amount, groupPosition, childPosition);
					} else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
						String code = json.getString("code");
						// Code dialogs appear only when the reply names both a modelId and a
						// productId; without them a generic toast is shown. Code 1 opens a dialog
						// whose listener receives the whole reply, codes 2 and 3 report the item
						// as off the shelf, codes 4 and 5 as invalid, and any other code shows
						// nothing.
						if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId")) && json.has("productId")
								&& !TextUtils.isEmpty(json.getString("productId"))) {
							if (code.trim().equalsIgnoreCase("1")) {// 库存不足
								BaseUtils.showDialog(context, "库存不足", new EditCartStockDialogListener(this, json));
							} else if (code.trim().equalsIgnoreCase("2")) {// 商品无效
								BaseUtils.showDialog(context, "已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {// 商品无效
								BaseUtils.showDialog(context, "已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {// 无效
								BaseUtils.showDialog(context, "已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								BaseUtils.showDialog(context, "已失效");

							}
						} else {
							Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A parse error is printed, and the loading dialog is still dismissed after
					// this branch.
					e.printStackTrace();
				}
			} else if (identifier == checkProductUrl) {
				try {
					JSONObject json = BaseUtils.subStringToJSONObject(bytes);
					if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
							&& json.getString("isSuccess").equalsIgnoreCase("1")) {
						// A passed check changes the amount only if markCheckPending was called
						// before the request was sent.
						if (pendingCheckState == 2) {
							updateAmount(amount, groupPosition, childPosition);
						}
					} else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
						String code = json.getString("code");
						if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId")) && json.has("productId")
								&& !TextUtils.isEmpty(json.getString("productId"))) {
							// Stock-check messages are prefixed with the name of the item at the
							// shared positions.
							String productName = shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductname();
							if (code.trim().equalsIgnoreCase("1")) {// 库存不足
								BaseUtils.showDialog(context, productName + ",库存不足", new CheckProductStockDialogListener(this, json));
							} else if (code.trim().equalsIgnoreCase("2")) {// 商品无效
								BaseUtils.showDialog(context, productName + ",已下架");
							} else if (code.trim().equalsIgnoreCase("3")) {// 商品无效
								BaseUtils.showDialog(context, productName + ",已下架");
							} else if (code.trim().equalsIgnoreCase("4")) {// 无效
								BaseUtils.showDialog(context, productName + ",已失效");
							} else if (code.trim().equalsIgnoreCase("5")) {
								BaseUtils.showDialog(context, productName + ",已失效");

							}
						} else {
							Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(context, "产品已失效!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setAllMoneyLinstener(AllMoneyListener allMoneyLinstener) {

		this.allMoneyListener = allMoneyLinstener;
	}

	/**
	 * Stores the amount as a string on the cart item, then calls the listener before
	 * notifyDataSetChanged redraws the rows.
	 */
	final void updateAmount(int amount, int groupPosition, int childPosition) {
		shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).setAmount(amount + "");
		if (allMoneyListener != null) {
			allMoneyListener.Back();
		}
		notifyDataSetChanged();

	}

	// 提交修改后的数量到购物车
	static void requestEditCart(ShopCar_HandListViewAdapter adapter, String amount) {
		// The HttpRequest is created on first use and then reused for both kinds of request.
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("amount", amount);
		// The cart item id is taken from the shared groupPosition and childPosition fields, so
		// those must be set first.
		params.put("id", adapter.shopCarList.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getId());
		// The URL is rebuilt and stored on each call so that httpRequestDidFinish can match the
		// reply.
		adapter.editCartUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_editShoppingCart.action").toString();
		if (adapter.loadingDialog != null) {
			// The dialog is shown before posting; the finish, fail and cancel paths each dismiss
			// it.
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.g_loading));
		}
		adapter.httpRequest.post(adapter, adapter.editCartUrl, params);
	}

	// 检查商品库存
	static void requestCheckProduct(ShopCar_HandListViewAdapter adapter, int amount) {
		if (adapter.httpRequest == null) {
			adapter.httpRequest = new HttpRequest(adapter.context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Checks a single item, so productIds, modelIds and amounts each carry exactly one value.
		params.put("branchInfoId", BaseUtils.getWSBrandInfoId(adapter.context));
		params.put("productIds", adapter.shopCarList.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getProductId());
		params.put("modelIds", adapter.shopCarList.get(adapter.groupPosition).getShoppingCartList().get(adapter.childPosition).getModelId());
		params.put("amounts", amount + "");
		adapter.checkProductUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/appOrder_checkAppProduct.action").toString();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.g_loading));
		}
		adapter.httpRequest.post(adapter, adapter.checkProductUrl, params);
	}

	// 库存检查通过后更新数量
	static void markCheckPending(ShopCar_HandListViewAdapter adapter) {
		// Marks that a successful stock check should apply the shared amount through updateAmount.
		adapter.pendingCheckState = 2;
	}

}
