/*
 * Shows the order confirmation screen for the cart shops passed in the arguments, lets the user
 * choose a delivery address, then validates and submits the order. refreshCartData turns the cart
 * into parallel strings that every later request reads: one segment per shop, joined by "=", with
 * the items inside a shop joined by ",". checkProducts posts those strings for validation. When
 * the server accepts them, httpRequestDidFinish posts the order to the logged-in endpoint or the
 * guest endpoint. A successful order stores the order number and requests the Alipay business
 * settings, and payNow builds the payment request from the stored order number, product names and
 * total.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppConfigUtils;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.CallbackManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ws.WAddressListBean;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.PayClient;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;

import com.alibaba.fastjson.JSON;
import com.appconfig.settings.AppSettings;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单界面
 */
@SuppressLint("ValidFragment")
public class ShopCar_HandOrderFragment extends AppsNormalFragment implements View.OnClickListener,
        HttpRequestListener, OnLoadingCancelListener, AllMoneyListener
{

    /** 购物车ListView */
    private ExpandableListView expandableList;
    /** 购物车ListView适配器 */
    private ShopCar_HandListViewAdapter adapter;
    /** 选中商品数量 */
    private TextView countView;
    /** 选中商品金额 */
    private TextView totalView;

    /** 地址的Layout */
    private LinearLayout addressContainer;
    /** 提交按钮 */
    private Button submitButton;
    /** 地址 */
    private TextView addressView;
    /** 联系电话 */
    private TextView phoneView;
    /**
     * Footer label that is shown or hidden together with the phone and contact views, depending on
     * whether an address is available.
     */
    private TextView hintView;
    /** 联系人 */
    private TextView contactView;
    /** 地址的列表 */
    private List<WAddressListBean> addressList;
    /** 地址的布局 */
    private RelativeLayout addressLayout;
    /** HttpRequest对象 */
    HttpRequest httpClient;
    /** 服务器地址 */
    String serverUrl;
    /** 获取地址的Url */
    private String addressUrl;
    /** 用户id */
    private StringBuffer userIds;
    /** 商品Id */
    StringBuffer productIds;
    /** 型号Id */
    StringBuffer modelIds;
    /** 商品数量 */
    StringBuffer amounts;
    /** 商品名字 */
    private StringBuffer productNames;
    /** 商品价格 */
    private StringBuffer prices;
    /** 商品编号 */
    private StringBuffer productCodes;
    /** 运费 */
    private StringBuffer transportCosts;
    /** 商品型号名字 */
    private StringBuffer modelNames;
    /** 商品图片 */
    private StringBuffer imageUrls;
    /** 订单实体类 */
    WOrderHandResuiltBean orderResult;
    /** 商品总价 */
    private StringBuffer totalMoneys;
    boolean needsRefresh = false;
    /** 是否订单编辑 */
    private boolean isEdit = false;
    /**
     * Order number from the last successful order response; it is cleared before each new value is
     * appended and is read by payNow.
     */
    private StringBuffer orderNo = new StringBuffer();
    /**
     * Id of the address chosen for a logged-in user. An empty value makes the submit button show a
     * toast instead of the confirm dialog.
     */
    private String addressId = "";
    /** 订单提交Url */
    private String orderUrl;
    /** 未登录时的收货地址信息 */
    String province, city, area, address, contactPerson, postcode, mobilePhone;
    /** Activity */
    Home_PageFragmentActivity activity;
    /** 购物车的Dao */
    private Dao<WShopCarBean, Integer> cartDao;
    /** 购物车商品的Dao */
    private Dao<WProuctDetailBean, Integer> productDao;
    /** 购物车的list集合 */
    private List<WShopCarBean> cartList;
    /** 加载框 */
    LoadingDialog loadingDialog;
    /** 总金额 */
    private double totalPrice;
    /**
     * Local broadcast manager that registers the receiver in onCreate and unregisters it in
     * onDestroy, so the receiver lives as long as the fragment instance.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Listens for the "ShopCar_HandOrderFragment" and "ShopCar_HandOrderFragment_address" actions
     * registered in onCreate.
     */
    private BroadcastReceiver receiver;
    /**
     * Supplies the cart and cart-item DAOs; these stay null if creating them throws SQLException.
     */
    private DatabaseHelper dbHelper;
    /** 验证商品是否有效的URl */
    String checkUrl;
    private String saveUrl;

    /**
     * Reads the edit flag and the cart list from the arguments, builds the adapter and the empty
     * parameter buffers, registers the local receiver and opens the DAOs. Views do not exist yet
     * at this point, so everything that touches the UI waits for onCreateView and onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (Home_PageFragmentActivity) getActivity();
        // Missing arguments mean the fragment is not in edit mode; the adapter also gets this flag
        // in the lines below.
        isEdit = getArguments() == null ? false : getArguments().getBoolean("isEdit");
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
        // The adapter starts with no data; refreshCartData later supplies cartList through
        // setDatas.
        adapter = new ShopCar_HandListViewAdapter(null, activity);
        // Registers this fragment as the adapter's money listener, so the adapter can report
        // changes to totals back here.
        adapter.setAllMoneyLinstener(this);
        adapter.setEdit(isEdit);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ShopCar_HandOrderFragment");
        filter.addAction("ShopCar_HandOrderFragment_address");
        // The receiver holds a reference to this fragment, which is one more reason it must be
        // unregistered in onDestroy.
        receiver = new ShopCarReceiver(this);
        broadcastManager.registerReceiver(receiver, filter);
        cartList = new ArrayList<WShopCarBean>();
        // A missing "bean" argument gives an empty list, so the fragment still opens but
        // refreshCartData is never run from onResume.
        List<WShopCarBean> beans = getArguments() == null
                || getArguments().getSerializable("bean") == null ? new ArrayList<WShopCarBean>()
                : (List<WShopCarBean>) getArguments().getSerializable("bean");
        // Copies the shops into a fresh list so that later changes to cartList stay separate from
        // the list object held in the arguments.
        for (int i = 0; i < beans.size(); i++)
        {
            cartList.add(beans.get(i));
        }
        // Every buffer is created once here and reset with setLength(0) in refreshCartData; no
        // buffer may be null before refreshCartData or checkProducts runs.
        productIds = new StringBuffer();
        modelIds = new StringBuffer();
        amounts = new StringBuffer();
        userIds = new StringBuffer();
        productNames = new StringBuffer();
        prices = new StringBuffer();
        productCodes = new StringBuffer();
        transportCosts = new StringBuffer();
        imageUrls = new StringBuffer();
        modelNames = new StringBuffer();
        totalMoneys = new StringBuffer();
        dbHelper = new DatabaseHelper(activity);
        // If the DAOs cannot be created, the fragment still works, but deleting cart rows after a
        // guest order throws, and that is caught there.
        try
        {
            cartDao = dbHelper.getWShopCarBeanDao();
            productDao = dbHelper.getWProuctDetailBeanDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the page and builds the address footer. The footer is added to the expandable list
     * so the address block scrolls below the cart items.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ws_hand_order_layout, container, false);
        expandableList = (ExpandableListView) view.findViewById(R.id.lvRefresh);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.fragment_ws_hand_order_footer_layout,
                null);
        hintView = (TextView) footerView.findViewById(R.id.ws_hand_order_hint);
        addressView = (TextView) footerView.findViewById(R.id.ws_hand_order_address);
        addressLayout = (RelativeLayout) footerView.findViewById(R.id.ws_hand_order_address_layout);
        contactView = (TextView) footerView.findViewById(R.id.ws_hand_order_contact);
        phoneView = (TextView) footerView.findViewById(R.id.ws_hand_order_phone);
        this.addressContainer = (LinearLayout) footerView
                .findViewById(R.id.ws_hand_order_address_container);
        countView = (TextView) view.findViewById(R.id.ws_hand_order_count);
        totalView = (TextView) view.findViewById(R.id.ws_hand_order_total);
        // The submit button and the address footer share this fragment's onClick handler, which
        // picks the action by view id.
        submitButton = (Button) view.findViewById(R.id.ws_hand_order_submit);
        submitButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        // The footer is added before setAdapter because older Android list views accept footers
        // only before an adapter is set.
        expandableList.addFooterView(footerView);
        expandableList.setAdapter(adapter);

        // Hides the activity's right menu and the bottom tab bar while this screen is shown;
        // onDestroyView shows the tab bar again.
        activity.getRightMeunView().setVisibility(View.INVISIBLE);
        setShowBottomTabbar(false);
        return view;
    }

    /**
     * 根据商品型号Id找到商品的名字
     * 
     * @param modelId
     *            商品型号Id
     * @return 商品名字，找不到时为空字符串
     */
    private String findProductName(String modelId)
    {
        // Scans every shop and every item in order and returns the name of the first item whose
        // model id matches, trimmed and ignoring case; for example " m12 " matches "M12". Items
        // with an empty model id are skipped.
        for (int i = 0; i < cartList.size(); i++)
        {
            if (cartList.get(i) == null
                    && (cartList.get(i).getShoppingCartList() == null || cartList.get(i)
                            .getShoppingCartList().size() <= 0))
            {
                continue;
            } else
            {
                for (int j = 0; j < cartList.get(i).getShoppingCartList().size(); j++)
                {
                    if (TextUtils.isEmpty(cartList.get(i).getShoppingCartList().get(j)
                            .getModelId()))
                    {
                        continue;
                    } else
                    {
                        if (cartList.get(i).getShoppingCartList().get(j).getModelId().trim()
                                .equalsIgnoreCase(modelId.trim()))
                        {
                            return cartList.get(i).getShoppingCartList().get(j).getProductname();
                        } else
                        {
                            continue;
                        }
                    }
                }
            }
        }
        // No match gives an empty name, so the stock dialog then starts with just the comma and
        // the message.
        return "";
    }

    /**
     * 支付宝授权
     */
    private void loadAlipayBusiness() {
        // Uses a separate HttpRequest whose callback is an AlipayBusinessCallback, so this
        // response goes to that callback rather than to httpRequestDidFinish.
        HttpRequest client = new HttpRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        String url = new StringBuffer().append(serverUrl)
                .append("/EPlus/tab_getAlipayBusinessByProject.action").toString();
        client.post(new AlipayBusinessCallback(this), url, params);
    }

    /**
     * 跳转到订单结果界面
     * 
     * @param success
     *            是否成功
     */
    void showPayResult(boolean success)
    {
        // Type "1" tells the result screen the payment succeeded and "2" that it failed. The whole
        // order result bean is passed under the "orderNo" key.
        ShopCar_HandResultFragment resultFragment = new ShopCar_HandResultFragment();
        Bundle bundle = new Bundle();
        if (success)
        {
            bundle.putString("type", "1");
        } else
        {
            bundle.putString("type", "2");
        }
        bundle.putSerializable("orderNo", orderResult);
        resultFragment.setArguments(bundle);
        // Pops this fragment first, so going back from the result screen does not return to the
        // submitted order form.
        navigationFragment.pop();
        navigationFragment.pushNext(resultFragment, true);
    }

    /**
     * 校验商品是否有效
     */
    void checkProducts()
    {
        // The shared client is created lazily here, in onResume and in the check branch, so
        // whichever request runs first creates it.
        if (httpClient == null)
        {
            httpClient = new HttpRequest(activity);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("jsoncallback", "apps123callback");
        param.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
        // Turns the per-shop segments into one flat list for the check request; for example
        // "p1,p2=p3" becomes "p1,p2,p3". The order request later sends the segmented form
        // unchanged.
        param.put("productIds", productIds.toString().replace("=", ","));
        param.put("modelIds", modelIds.toString().replace("=", ","));
        param.put("amounts", amounts.toString().replace("=", ","));
        // The URL string object is stored in a field so that httpRequestDidFinish can find this
        // response by comparing the action with checkUrl.
        checkUrl = new StringBuffer().append(serverUrl)
                .append("/EPlus/appOrder_checkAppProduct.action").toString();
        if (loadingDialog != null)
        {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.g_loading));
        }
        httpClient.post(this, checkUrl, param);
    }

    /**
     * 刷新购物车列表并拼接提交订单的参数
     */
    private void refreshCartData()
    {
        // Pushes the current cart into the adapter and expands every group, so each shop's items
        // are visible.
        adapter.setDatas(cartList);
        for (int i = 0; i < adapter.getGroupCount(); i++)
        {
            expandableList.expandGroup(i);
        }
        // All buffers and totals are reset first, because this method runs again from onResume and
        // Back, and appending onto old values would double the parameters.
        userIds.setLength(0);
        productIds.setLength(0);
        productNames.setLength(0);
        prices.setLength(0);
        productCodes.setLength(0);
        modelIds.setLength(0);
        transportCosts.setLength(0);
        modelNames.setLength(0);
        amounts.setLength(0);
        imageUrls.setLength(0);
        totalMoneys.setLength(0);
        totalPrice = 0.0;
        // total counts units over all items; fees holds the freight of the current shop and is
        // added to totalPrice once per shop.
        int total = 0;
        double fees = 0.0;
        // For each shop, every item appends its fields followed by ",", then the trailing comma is
        // replaced with "=". For shop A with items p1 and p2 and shop B with p3, productIds
        // becomes "p1,p2=p3=", and the final "=" is removed after the loop.
        for (int i = 0; i < cartList.size(); i++)
        {
            // 没有商品的店铺不进入订单参数
            if (adapter.getChildrenCount(i) == 0)
            {
                continue;
            }
            fees = 0.0;
            double shopFees = 0.0;
            double money = 0.0;
            // A null shop or a null item list gives zero iterations for that shop.
            for (int j = 0; j < (cartList.get(i) != null
                    && cartList.get(i).getShoppingCartList() != null ? cartList.get(i)
                    .getShoppingCartList().size() : 0); j++)
            {
                try
                {
                    // Every field is appended before any number is parsed, so an item whose amount
                    // or price cannot be parsed still appears in the id lists even though its
                    // money is not counted.
                    WProuctDetailBean product = cartList.get(i).getShoppingCartList().get(j);
                    productIds.append(product.getProductId()).append(",");
                    amounts.append(product.getAmount()).append(",");
                    modelIds.append(product.getModelId()).append(",");
                    productNames.append(product.getProductname()).append(",");
                    prices.append(product.getPrice()).append(",");
                    productCodes.append(product.getProductCode()).append(",");
                    modelNames.append(product.getModelName()).append(",");
                    imageUrls.append(product.getImageUrl()).append(",");
                    // Shop money counts goods plus freight per unit. For amount 2, price 10 and
                    // transport cost 3, money gains 2 × (3 + 10) = 26, while fees and shopFees
                    // each gain 6.
                    money += Double.parseDouble(product.getAmount())
                            * (Double.parseDouble(product.getTransportCost()) + Double
                                    .parseDouble(product.getPrice()));
                    fees = Double.parseDouble(product.getAmount())
                            * Double.parseDouble(product.getTransportCost()) + fees;
                    shopFees = Double.parseDouble(product.getAmount())
                            * Double.parseDouble(product.getTransportCost()) + shopFees;
                    // The amount must parse as an integer for the unit count; totalPrice then
                    // gains price × amount, which is 20 in the example above.
                    total += Integer.parseInt(product.getAmount());
                    totalPrice += Double.parseDouble(product.getPrice())
                            * Integer.parseInt(product.getAmount());
                } catch (Exception e)
                {
                    // 数量或价格无法解析的商品不计入金额
                    e.printStackTrace();
                }
            }
            // Replaces this shop's trailing comma with the shop separator. This relies on the shop
            // having appended at least one item, which the children-count check above is there to
            // guard.
            productIds.deleteCharAt(productIds.length() - 1).append("=");
            productNames.deleteCharAt(productNames.length() - 1).append("=");
            prices.deleteCharAt(prices.length() - 1).append("=");
            productCodes.deleteCharAt(productCodes.length() - 1).append("=");
            modelIds.deleteCharAt(modelIds.length() - 1).append("=");
            // Freight is sent as one summed value per shop rather than per item, so this buffer
            // has no trailing comma to remove.
            transportCosts.append(shopFees).append("=");
            modelNames.deleteCharAt(modelNames.length() - 1).append("=");
            amounts.deleteCharAt(amounts.length() - 1).append("=");
            imageUrls.deleteCharAt(imageUrls.length() - 1).append("=");
            // Adds one seller user id per shop, so userIds has as many segments as the per-shop
            // item lists.
            userIds.append(cartList.get(i).getUserId()).append("=");
            // Adds the shop's goods plus freight, formatted by BaseUtils.getDoubleDigit, as that
            // shop's totalMoney segment.
            totalMoneys.append(BaseUtils.getDoubleDigit(String.valueOf(money))).append("=");
            // Adds the shop freight to the grand total; in the example, totalPrice ends at 20 + 6
            // = 26.
            totalPrice += fees;
        }
        // A non-empty userIds means at least one shop was written, so every buffer ends with "="
        // and can lose its last character. If no shop was written, the buffers stay empty and
        // nothing is deleted.
        if (userIds.length() > 0)
        {
            transportCosts.deleteCharAt(transportCosts.length() - 1);
            imageUrls.deleteCharAt(imageUrls.length() - 1);
            modelNames.deleteCharAt(modelNames.length() - 1);
            productCodes.deleteCharAt(productCodes.length() - 1);
            prices.deleteCharAt(prices.length() - 1);
            productNames.deleteCharAt(productNames.length() - 1);
            userIds.deleteCharAt(userIds.length() - 1);
            productIds.deleteCharAt(productIds.length() - 1);
            amounts.deleteCharAt(amounts.length() - 1);
            modelIds.deleteCharAt(modelIds.length() - 1);
            totalMoneys.deleteCharAt(totalMoneys.length() - 1);
        }
        // Shows the unit count and the grand total, goods plus freight, formatted with a "￥"
        // prefix.
        countView.setText(String.valueOf(total));
        totalView.setText("￥" + BaseUtils.getDoubleDigit(String.valueOf(totalPrice)));
    }

    /**
     * Shows the bottom tab bar again when the view goes away, undoing the hide done in
     * onCreateView and onResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setShowBottomTabbar(true);
    }

    /**
     * Unregisters the receiver registered in onCreate, before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each time the screen becomes visible, it rebuilds the cart parameters, then either loads the
     * member's address list or shows the guest address. The address list arrives in
     * httpRequestDidFinish, which calls showDefaultAddress after it parses the response.
     */
    @Override
    public void onResume() {
        super.onResume();
        showNavigationBar(true);
        setShowBottomTabbar(false);
        setTitle("提交订单");
        // Only rebuilds the parameters when there is at least one shop. With an empty cart, the
        // count and total views keep their layout defaults.
        if (cartList != null && cartList.size() > 0)
        {
            refreshCartData();
        }
        if (BaseUtils.isLogin(activity))
        {
            if (httpClient == null)
            {
                httpClient = new HttpRequest(activity);
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("jsoncallback", "apps123callback");
            param.put("memberId", BaseUtils.getWSMemBerId(activity));
            // Asks only for the first page of addresses, so showDefaultAddress chooses only among
            // those.
            param.put("current", "1");
            addressUrl = new StringBuffer().append(serverUrl)
                    .append("/EPlus/member_getCustomerAddressList.action").toString();
            if (loadingDialog != null)
            {
                loadingDialog.show(ResourceUtils.getString(activity, R.string.g_loading));
            }
            httpClient.post(this, addressUrl, param);
        } else
        {
            // A guest has no server address list, so any list left from an earlier logged-in visit
            // is cleared before the guest fields are shown.
            if (addressList != null)
            {
                addressList.clear();
            }
            showDefaultAddress();
        }
    }

    /**
     * Chooses which address the footer shows. With no server addresses, it uses the
     * package-visible guest fields when mobilePhone is set, or an empty-address hint otherwise.
     * With server addresses, it uses the first one marked as default, or the first in the list.
     */
    final void showDefaultAddress() {
        if (addressList == null || addressList.size() <= 0)
        {
            // The guest branch only shows text and leaves addressId unchanged. A guest's submit is
            // checked against mobilePhone instead.
            if (!TextUtils.isEmpty(mobilePhone))
            {
                this.addressView.setText(address);
                phoneView.setText(mobilePhone);
                this.contactView.setText(contactPerson);
                phoneView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                this.contactView.setVisibility(View.VISIBLE);
            } else
            {
                this.addressView.setText("收货地址为空,赶紧添加吧！");
                phoneView.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                this.contactView.setVisibility(View.GONE);
            }
            return;
        }
        for (int i = 0; i < addressList.size(); i++)
        {
            // An address counts as default when isdefault, trimmed, equals "1"; null entries and
            // empty flags are skipped.
            if (addressList.get(i) != null
                    && !TextUtils.isEmpty(addressList.get(i).getIsdefault())
                    && addressList.get(i).getIsdefault().trim().equalsIgnoreCase("1"))
            {
                // Also copies the province and city, which are sent as provinceId and cityId only
                // on the guest order path.
                addressId = addressList.get(i).getId();
                province = addressList.get(i).getProvince();
                city = addressList.get(i).getCity();
                this.addressView.setText(addressList.get(i).getProName()
                        + addressList.get(i).getCityName() + addressList.get(i).getDisName()
                        + addressList.get(i).getAddress());
                phoneView.setText(addressList.get(i).getMobilePhone());
                this.contactView.setText(addressList.get(i).getContactPerson());
                phoneView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                this.contactView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // 没有默认地址时显示第一个地址
        addressId = addressList.get(0).getId();
        this.addressView.setText(addressList.get(0).getProName()
                + addressList.get(0).getCityName() + addressList.get(0).getDisName()
                + addressList.get(0).getAddress());
        phoneView.setText(addressList.get(0).getMobilePhone());
        this.contactView.setText(addressList.get(0).getContactPerson());
        phoneView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        this.contactView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the submit button and the address row; other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ws_hand_order_submit:
                // A logged-in user needs a selected addressId and a guest needs mobilePhone before
                // the confirmation dialog appears; otherwise a toast reports the missing address.
                if (BaseUtils.isLogin(activity))
                {
                    if (TextUtils.isEmpty(addressId))
                    {
                        Toast.makeText(activity, "收货地址为空哦!", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        BaseUtils.showDialogSure(activity, "确定提交订单？",
                                new ConfirmOrderListener(this));
                    }
                } else
                {
                    if (TextUtils.isEmpty(mobilePhone))
                    {
                        Toast.makeText(activity, "收货地址为空哦!", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        BaseUtils.showDialogSure(activity, "确定提交订单？",
                                new ConfirmOrderListener(this));
                    }
                }

                break;
            // Opens the address picker for a logged-in member, or the address entry screen for a
            // guest.
            case R.id.ws_hand_order_address_layout:
                if (BaseUtils.isLogin(activity))
                {
                    Mine_GetAddressFragment getadd = new Mine_GetAddressFragment();
                    navigationFragment.pushNext(getadd, true);
                } else
                {
                    ShopCar_AddGetAddressFragment getaddress = new ShopCar_AddGetAddressFragment();
                    navigationFragment.pushNext(getaddress, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the cart parameters and the totals whenever this callback fires, in the same way as
     * onResume.
     */
    @Override
    public void Back() {
        refreshCartData();
    }

    /**
     * One handler for all requests sent through the shared client. It picks the branch by
     * comparing the action with the stored URL fields using reference equality, then refreshes the
     * address footer and closes the loading dialog.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest request, String action,
            String result) {
        if (!TextUtils.isEmpty(result))
        {
            // The address response holds a "pageList" array. A parse failure leaves the old
            // addressList as it was.
            if (action == addressUrl)
            {
                JSONObject json = BaseUtils.subStringToJSONObject(result);
                if (json != null)
                {
                    try
                    {
                        addressList = JSON.parseArray(json.getJSONArray("pageList").toString(),
                                WAddressListBean.class);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            } else if (action == checkUrl)
            {
                try
                {
                    JSONObject json = BaseUtils.subStringToJSONObject(result);
                    // Only an isSuccess of "1" moves on to placing the order. The order parameters
                    // are the per-shop strings last built by refreshCartData.
                    if (json != null && json.has("isSuccess")
                            && !TextUtils.isEmpty(json.getString("isSuccess"))
                            && json.getString("isSuccess").equalsIgnoreCase("1"))
                    {
                        if (BaseUtils.isLogin(activity))
                        {
                            if (httpClient == null)
                            {
                                httpClient = new HttpRequest(activity);
                            }
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("jsoncallback", "apps123callback");
                            param.put("memberId", BaseUtils.getWSMemBerId(activity));
                            param.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
                            param.put("userId", userIds.toString());
                            param.put("productIds", productIds.toString());
                            param.put("productNames", productNames.toString());
                            param.put("prices", prices.toString());
                            param.put("productcodes", productCodes.toString());
                            param.put("amouts", amounts.toString());
                            param.put("productTypes", modelIds.toString());
                            param.put("transportCost", transportCosts.toString());
                            param.put("totalMoney", totalMoneys.toString());
                            param.put("productModels", modelNames.toString());
                            param.put("imageUrl", imageUrls.toString());
                            // Logged-in orders refer to a saved address by id, while the guest
                            // branch sends each address field instead.
                            param.put("addressId", addressId);
                            param.put("payType", "0");
                            // Stored in a field so the order response is matched by reference in
                            // the branch below.
                            orderUrl = new StringBuffer()
                                    .append(serverUrl)
                                    .append("/EPlus/appOrder_addAppOrder.action").toString();
                            if (loadingDialog != null)
                            {
                                loadingDialog.show(ResourceUtils.getString(activity,
                                        R.string.g_loading));
                            }
                            httpClient.post(this, orderUrl, param);
                        } else
                        {
                            if (httpClient == null)
                            {
                                httpClient = new HttpRequest(activity);
                            }
                            // The guest order carries the full address and contact fields, since
                            // there is no member id or saved address.
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("jsoncallback", "apps123callback");
                            param.put("branchInfoId", BaseUtils.getWSBrandInfoId(activity));
                            param.put("userId", userIds.toString());
                            param.put("productIds", productIds.toString());
                            param.put("productNames", productNames.toString());
                            param.put("prices", prices.toString());
                            param.put("productcodes", productCodes.toString());
                            param.put("amouts", amounts.toString());
                            param.put("productTypes", modelIds.toString());
                            param.put("transportCost", transportCosts.toString());
                            param.put("totalMoney", totalMoneys.toString());
                            param.put("productModels", modelNames.toString());
                            param.put("imageUrl", imageUrls.toString());
                            param.put("provinceId", province);
                            param.put("cityId", city);
                            param.put("areaId", area);
                            param.put("address", address);
                            param.put("contactPerson", contactPerson);
                            param.put("postcode", postcode);
                            param.put("mobilePhone", mobilePhone);
                            param.put("payType", "0");
                            orderUrl = new StringBuffer()
                                    .append(serverUrl)
                                    .append("/EPlus/appOrder_addAppOrderNoLogin.action")
                                    .toString();
                            if (loadingDialog != null)
                            {
                                loadingDialog.show(ResourceUtils.getString(activity,
                                        R.string.g_loading));
                            }
                            httpClient.post(this, orderUrl, param);
                        }

                    } else if (json != null && json.has("code")
                            && !TextUtils.isEmpty(json.getString("code")))
                    {
                        // 商品未通过校验：code 1 库存不足，2、3 已下架，4、5 已失效

                        String code = json.getString("code");
                        // A rejection can only name a product when the response includes both a
                        // modelId and a productId; otherwise a generic expired-product toast is
                        // shown.
                        String productId = null;
                        String productName = "";
                        if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId"))
                                && json.has("productId")
                                && !TextUtils.isEmpty(json.getString("productId")))
                        {
                            productId = json.getString("productId");
                            // The name is looked up by model id in the local cart, because the
                            // response here gives only ids.
                            productName = findProductName(json.getString("modelId"));
                            // Codes are compared trimmed and ignoring case. Any other code with
                            // ids present shows nothing.
                            if (code.trim().equalsIgnoreCase("1"))
                            {
                                BaseUtils.showDialog(activity, productName + ",库存不足");
                            } else if (code.trim().equalsIgnoreCase("2"))
                            {
                                BaseUtils.showDialog(activity, productName + ",已下架");
                            } else if (code.trim().equalsIgnoreCase("3"))
                            {
                                BaseUtils.showDialog(activity, productName + ",已下架");
                            } else if (code.trim().equalsIgnoreCase("4"))
                            {
                                BaseUtils.showDialog(activity, productName + ",已失效");
                            } else if (code.trim().equalsIgnoreCase("5"))
                            {
                                BaseUtils.showDialog(activity, productName + ",已失效");
                            }
                        } else
                        {
                            Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                        }
                    } else
                    {
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else if (action == orderUrl)
            {
                try
                {
                    // The order response is first extracted from the callback wrapper by
                    // BaseUtils.subStringToString; a null result skips this branch.
                    String orderJson = BaseUtils.subStringToString(result);
                    if (orderJson != null)
                    {
                        orderResult = JSON.parseObject(orderJson, WOrderHandResuiltBean.class);
                        // The login state decides which success handling applies. It must match
                        // the endpoint chosen when the order was posted.
                        if (BaseUtils.isLogin(activity))
                        {
                            if (orderResult != null
                                    && !TextUtils.isEmpty(orderResult.getIsSuccess())
                                    && orderResult.getIsSuccess().trim().equalsIgnoreCase("1"))
                            {
                                // Tells the cart page to refresh, then stores the order number and
                                // requests the Alipay business settings.
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                        new Intent("ShopCar_PageFragment"));
                                orderNo.setLength(0);
                                orderNo.append(orderResult.getSmtOrderNo());
                                loadAlipayBusiness();
                            } else
                            {
                                BaseUtils.showDialog(activity, orderResult.getReason());
                            }
                        } else
                        {
                            if (orderResult != null
                                    && !TextUtils.isEmpty(orderResult.getIsSuccess())
                                    && orderResult.getIsSuccess().trim().equalsIgnoreCase("1"))
                            {
                                // A successful guest order returns member credentials, which are
                                // broadcast as a LOGIN command, saved to the "loginFile" config
                                // and then used to mark the app as logged in.
                                String memberid = orderResult.getMemberId();
                                String pwd = orderResult.getPwd();
                                String kickAction = AppSettings.getInstance().getValue("kickAction", null)
                                        + "_" + AppSettings.getInstance().getValue("appID", null);
                                Intent intent = new Intent(kickAction);
                                intent.putExtra("command", "LOGIN");
                                intent.putExtra("xmppID", memberid);
                                intent.putExtra("xmppPasswd", pwd);
                                activity.sendBroadcast(intent);
                                // 存本地
                                AppConfigUtils.saveConfig(activity, "loginFile",
                                        "WSmemberId", memberid, 5, true);
                                AppConfigUtils.saveConfig(activity, "loginFile",
                                        "password", pwd, 5, true);
                                AppConfigUtils.saveConfig(activity, "loginFile",
                                        "FxLoginName", orderResult.getMobilePhone(), 5, true);
                                BaseUtils.setLogin(true, activity);
                                String fxKickAction = "FXLoginin"
                                        + AppsProjectInfo.getInstance(activity).appID;
                                // 发送登录广播
                                Intent fxIntent = new Intent(fxKickAction);
                                activity.sendBroadcast(fxIntent);
                                AppConfigUtils.saveConfig(activity, "loginFile",
                                        "LoginName", orderResult.getMobilePhone(), 5, true);
                                AppConfigUtils.saveConfig(activity, "loginFile",
                                        "mobilePhone", orderResult.getMobilePhone(), 5, true);
                                BaseUtils.setLogin(true, activity);
                                
                                // Notifies whatever is registered under "LoginFagment" that a
                                // login has happened.
                                CallbackManager.getInstance().ToCallBackListen("LoginFagment");
                                try
                                {
                                    // In edit mode, the ordered shops and their items are deleted
                                    // from the local cart tables, and the cart page is then told
                                    // to refresh.
                                    if (isEdit)
                                    {
                                        cartDao.delete(cartList);
                                        for (int i = 0; i < cartList.size(); i++)
                                        {
                                            productDao.delete(cartList.get(i).getShoppingCartList());
                                        }
                                    }
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                            new Intent("ShopCar_PageFragment"));

                                    // If the DAO deletion throws, these steps are skipped along
                                    // with it, because they sit inside the same try block.
                                    orderNo.setLength(0);
                                    orderNo.append(orderResult.getSmtOrderNo());
                                    loadAlipayBusiness();
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            } else if (orderResult != null
                                    && !TextUtils.isEmpty(orderResult.getReason()))
                            {
                                BaseUtils.showDialog(activity, orderResult.getReason(),
                                        new ReloginListener(this));
                            }
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else if (action == saveUrl)
            {
                try
                {
                    // The result is extracted and then discarded, so this branch only swallows
                    // parse errors.
                    BaseUtils.subStringToString(result);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Every response except one matching saveUrl refreshes the address footer, including the
        // check and order responses.
        if (action != saveUrl)
        {
            showDefaultAddress();
        }
        onCancelLoadingDialog();
    }

    /**
     * On failure the loading dialog is only closed; no message is shown, and the order state stays
     * as it was.
     */
    @Override
    public void httpRequestDidFail(HttpRequest httpClient, String action) {
        onCancelLoadingDialog();
    }

    /**
     * Also used as the loading dialog's cancel callback and after every finished request, so it
     * must stay safe to call when the dialog is not showing.
     */
    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    // 支付宝公用入口
    public void payNow() {
        Map<String, String> params = new HashMap<String, String>();
        // Appends "_" and the project appID to the server order number. The title and description
        // both reuse the "=" and ","-joined product names.
        params.put("orderNo", orderNo + "_" + AppsProjectInfo.getInstance(activity).appID);
        params.put("orderTitle", productNames.toString());
        params.put("orderDesc", productNames.toString());
        // Sends the grand total from refreshCartData, goods plus freight, as the raw double
        // converted to text rather than the formatted value shown on screen.
        params.put("orderPrice", totalPrice + "");
        params.put("notifyURL", "http://pay.example:8081/EPlusMobileAlipay/PayNotification");
        // The listener holds this fragment, and its outcome can be shown through showPayResult.
        PayClient.defaultClient(activity).setAlipayClientListener(new AlipayResultListener(this));
        PayClient.defaultClient(activity).payOrder(params);
    }

}
