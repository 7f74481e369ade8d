/*
 * Hosts the home-page tab's fragment stack, adds a right-side menu with map and share buttons, and
 * handles social sharing through Baidu Frontia. onCreate must run first: it initializes Frontia
 * and registers each platform's client id, builds a default share content, inflates the right menu
 * into the navigation view and creates the loading dialog. The share entry points each rebuild
 * shareContent from their arguments with fallbacks, then either share straight to one platform or
 * open a grid dialog whose listener picks the platform. For product shares the static
 * shareProductId is kept so addShareProduct can post a share record, whose reply comes back
 * through httpRequestDidFinish. onResume and sendDirect turn a pending push message into a
 * LongPushLayout1Fragment on top of the stack.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.MessageManager;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import cn.tormerio.weishang.youxiangou.wxapi.FrontiaQQFriendShareReceiverActivity;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Home_PageFragmentActivity extends AppsFragmentContainerActivity implements HttpRequestListener, OnLoadingCancelListener {
	/**
	 * Set to the default share drawable when a share has no image URL, and recycled in onDestroy.
	 */
	private Bitmap shareBitmap;// 存放分享的图片
	// http请求
	HttpRequest httpRequest;
	/**
	 * Set by addShareProduct; httpRequestDidFinish checks the callback url against it to recognise
	 * the share-record reply.
	 */
	String shareUrl;
	FrontiaSocialShare socialShare;
	FrontiaSocialShareContent shareContent;
	/**
	 * Grid dialog for choosing a platform, rebuilt on every shareWeidian or showShareDialog call.
	 */
	Dialog shareDialog;
	private View rightMenuView;
	
	/**
	 * A failed request only closes the loading dialog; the user sees no message.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// 取消等待框
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if (!TextUtils.isEmpty(result)) {
			// Replies to any other url are ignored, but the loading dialog below is still closed.
			if (url == shareUrl) {
				try {
					JSONObject obj = BaseUtils.subStringToJSONObject(result);
					if (obj != null) {
						// Success needs an isSuccess field that trims to "1" (case-insensitive),
						// so " 1 " succeeds while "0" or a missing field shows the failure dialog;
						// a null object shows nothing.
						if (obj.has("isSuccess") && !TextUtils.isEmpty(obj.getString("isSuccess"))
												 && obj.getString("isSuccess").trim().equalsIgnoreCase("1")) {
							Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
						} else {
							BaseUtils.showDialog(this, "分享失败！");
						}
					}
				} catch (JSONException e) {
					// Parse errors are only printed; execution still reaches the dismissal below.
					e.printStackTrace();
				}
			}
		}
		// 取消等待框
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// The null check covers callbacks that arrive before onCreate has created the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void loadFragmetList() {
	}
	
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		 // The no-title feature has to be requested before super.onCreate sets the content view.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A permit-all thread policy lifts StrictMode checks on this thread, such as disk or
		// network access on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		test(); 
		// Frontia must be initialized before getSocialShare is called and the client ids are
		// registered.
		Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(this);
		// 设置新浪微博授权
		socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_KEY");
		// 设置QQ空间
		socialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		// 设置QQ好友
		socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		// The QQ friend and QZone platforms also get the app name as their client name.
		socialShare.setClientName(MediaType.QQFRIEND.toString(), getResources().getString(R.string.app_name));
		// 设置QQ空间
		socialShare.setClientName(MediaType.QZONE.toString(), getResources().getString(R.string.app_name));
		socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
		// Default content that stays in place until a share method replaces it.
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(getResources().getString(R.string.app_name));
		shareContent.setContent("欢迎来到我家小店！");
		shareContent.setLinkUrl("http://www.baidu.com");
		// 获得剪切板管理器
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		// 右边栏菜单
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The navigation view is cast to RelativeLayout, and the right menu is added filling it.
		RelativeLayout relativeLayout = (RelativeLayout) appsFragmentGetNavigationView();
		rightMenuView =	getLayoutInflater().inflate(R.layout.fragment_tabs_right_layout_conn, null);
		relativeLayout.addView(rightMenuView, params);
		Button mapMenuBtn = (Button) rightMenuView.findViewById(R.id.tabs_right_map_button);
		Button  shareMenuBtn = (Button) rightMenuView.findViewById(R.id.tabs_right_share_button);
		mapMenuBtn.setOnClickListener(new MapMenuClickListener(this, this, mapMenuBtn));
		shareMenuBtn.setOnClickListener(new ShareMenuClickListener(this));
		
		// This activity is passed as the cancel listener, so cancelling the dialog leads to
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(this, R.style.dialog, this);
		// Share results from the QQ friend receiver activity are routed to a ShareListener bound
		// to this activity.
		FrontiaQQFriendShareReceiverActivity.setOnFrontiaSocialShareListener(new ShareListener(this));
		
		// Subscribes to the login and logout messages so this tab can react to either.
		MessageManager.getInstance().add(this, "LoginFagment", new LoginMessageListener(
				this));
		// 退出登录的广播
		MessageManager.getInstance().add(this, "LoginoutFagment",
				new LogoutMessageListener(this));
	}
	/**
	 * Created lazily by showPopupWindow and reused for every later toggle.
	 */
	PopupWindow popupWindow;
	/**
	 * 关闭弹出框
	 */
	public void popupWindowdismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 在指定控件下方显示或关闭弹出框
	 */
	static void showPopupWindow(Home_PageFragmentActivity activity, Context context, View view) {
		// Built once at full screen width and height; it is neither focusable nor closed by
		// outside touches, so only its own item listeners or popupWindowdismiss close it.
		if (activity.popupWindow == null) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_tabs_right_layout_pop_1, null);
			LinearLayout firstItem = (LinearLayout) layout.findViewById(R.id.tabs_right_pop_first);
			LinearLayout secondItem = (LinearLayout) layout.findViewById(R.id.tabs_right_pop_second);
			layout.setOnClickListener(new PopupLayoutClickListener(activity));
			firstItem.setOnClickListener(new PopupFirstItemClickListener(activity));
			secondItem.setOnClickListener(new PopupSecondItemClickListener(activity));
			activity.popupWindow = new PopupWindow(layout, activity.getResources().getDisplayMetrics().widthPixels,
					activity.getResources().getDisplayMetrics().heightPixels);
			activity.popupWindow.setFocusable(false);
			activity.popupWindow.setOutsideTouchable(false);
		}
		// Each call toggles: a shown popup is dismissed, a hidden one is shown 5 dp below the
		// anchor view.
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(view, 0, DensityUtils.dip2px(context, 5.0F));
		}
	}
	@Override
	public void onDestroy() {
		LogUtils.e("onDestroy", "Home_PageFragmentActivity---onDestroy");
		// Releases the decoded default share image before the activity is torn down.
		if(shareBitmap != null){
			shareBitmap.recycle();
		}
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// The parent is cast to Home_PageLayoutHomeFragmentActivity, and a pending push is
		// consumed only when this tab is the selected one.
		if (((Home_PageLayoutHomeFragmentActivity) getParent()).getCurrentIndex() == rootFragment.tab_index){
			String msg = BaseUtils.pendingPushMessage;
			if (!TextUtils.isEmpty(msg)) {
				// The direct-push flag is set before sendDirect handles the message.
				BaseUtils.isPushDirect = true;
				sendDirect(msg);
			}
		}	
		super.onResume();
	}
	@Override
	public void sendDirect(String msg) {
		super.sendDirect(msg);
		// Pushes a LongPushLayout1Fragment unless one is already current, then clears
		// pendingPushMessage so each push is handled once.
		if(BaseUtils.pendingPushMessage!=null){
			if (! (GetCurrentFragment() instanceof LongPushLayout1Fragment)) {
				LongPushLayout1Fragment fragment = new LongPushLayout1Fragment();
				rootFragment.pushNext(fragment, true);
			}
		}
		BaseUtils.pendingPushMessage=null;
	}
	@Override
	public void sendDirectFromNormalTab(String msg) {
	}
	public View getRightMeunView(){
		return rightMenuView;
	}
	
	/**
	 * 分享功能
	 * @param linkUrl  
	 * @param imageUrl 
	 * @param title
	 * @param content
	 * @param type 平台编码：新浪微博：1, 腾讯微博：2,短信：3,微信朋友圈：4,微信好友：5,QQ好友：6,QQ空间：7,复制链接：8
	 */
	public void share(String type,String linkUrl, String imageUrl, String title, String content) {
		// Clears any product id so a later addShareProduct does not record a stale product.
		shareProductId = "";
		if(shareContent!=null){
			shareContent=null;
		}
		shareContent=new FrontiaSocialShareContent();
		if (!TextUtils.isEmpty(linkUrl)) {
			shareContent.setLinkUrl(linkUrl);
		}
		// With no image URL, the default drawable is decoded and sent as bitmap data; otherwise
		// the URL is passed as a URI and the old bitmap reference is dropped.
		if (TextUtils.isEmpty(imageUrl)) {
			if (shareBitmap != null){
				shareBitmap=null;
			}
			shareBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
			shareContent.setImageData(shareBitmap);
		} else {
			// 使用图片地址
			if (shareBitmap != null){
				shareBitmap=null;
			}
			shareContent.setImageUri(Uri.parse(imageUrl));
		}
		if (!TextUtils.isEmpty(title)) {
			shareContent.setTitle(title);
		} else {
			shareContent.setTitle(getResources().getString(R.string.app_name));
		}
		if (!TextUtils.isEmpty(content)) {
			shareContent.setContent(content);
		} else {
			shareContent.setContent("我开店赚钱啦，小伙伴快快加入成为微店主吧！");
		}
		// Each code is tested by its own if, so only the matching platform is shared to, and an
		// unlisted code such as "9" shares nothing.
		if(type.equals("1"))
			socialShare.share(shareContent, MediaType.SINAWEIBO.toString(), new ShareListener(this), true);
		if(type.equals("2"))
			socialShare.share(shareContent, MediaType.QQWEIBO.toString(), new ShareListener(this), true);
		if(type.equals("3"))
			socialShare.share(shareContent, MediaType.SMS.toString(), new ShareListener(this), true);
		// The timeline post swaps title and content with the same fallbacks; for example, title
		// "A" with content "B" is posted as title "B" and content "A".
		if(type.equals("4")){
			// 微信朋友圈：标题和内容对调
			if (TextUtils.isEmpty(content)) {
				shareContent.setTitle("我开店赚钱啦，小伙伴快快加入成为微店主吧！");
			}else {
				shareContent.setTitle(content);
			}
			if (TextUtils.isEmpty(title)) {
				shareContent.setContent(getResources().getString(R.string.app_name));
			}else {
				shareContent.setContent(title);
			}
			socialShare.share(shareContent, MediaType.WEIXIN_TIMELINE.toString(), new ShareListener(this), true);
		}
		if(type.equals("5"))
			socialShare.share(shareContent, MediaType.WEIXIN_FRIEND.toString(), new ShareListener(this), true);
		if(type.equals("6"))
			socialShare.share(shareContent, MediaType.QQFRIEND.toString(), new ShareListener(this), true);
		if(type.equals("7"))
			socialShare.share(shareContent, MediaType.QZONE.toString(), new ShareListener(this), true);
		if(type.equals("8"))
			socialShare.share(shareContent, MediaType.COPYLINK.toString(), new ShareListener(this), true);
	}
	
	/**
	 * 分享微店
	 * @param title	标题
	 * @param content 描述
	 * @param linkUrl
	 */
	public void shareWeidian(String title, String content, String linkUrl) {
		// Unlike the other entry points, title and content are set as given with no fallback; only
		// the link gets a default.
		shareProductId = "";
		if (shareContent != null) {
			shareContent = null;
		}
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(title);
		shareContent.setContent(content);
		if (TextUtils.isEmpty(linkUrl)) {
			shareContent.setLinkUrl("http://www.baidu.com");
		} else {
			shareContent.setLinkUrl(linkUrl);
		}
		// The dialog is always recreated so that its listener holds the current content and title.
		if (shareDialog != null) {
			shareDialog = null;
		}
		if (shareDialog == null) {
			shareDialog = BaseUtils.showGridDialog(this, new WeidianShareItemListener(
					this,content,title));
		}
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}

	/**
	 * Static and shared by all instances: showShareDialog sets it, share and shareWeidian clear
	 * it, and addShareProduct sends it.
	 */
	static String shareProductId = "";

	/**
	 * 点击分享按钮弹出分享框
	 * 
	 * @param productId
	 *            商品id
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param linkUrl
	 *            分享链接
	 * @param imageUrl
	 *            商品图片url
	 */
	public void showShareDialog(String productId, String title,
			String content, String linkUrl, String imageUrl) {
		// Remembered so that a successful product share can later be recorded by addShareProduct.
		shareProductId = productId;
		if (shareContent != null) {
			shareContent = null;
		}
		shareContent = new FrontiaSocialShareContent();
		// 没有标题时使用应用名称
		if (TextUtils.isEmpty(title)) {
			shareContent.setTitle(getResources().getString(R.string.app_name));
		} else {
			shareContent.setTitle(title);
		}
		// 没有内容时使用默认文字
		if (TextUtils.isEmpty(content)) {
			shareContent.setContent("这家店铺还不错哦！");
		} else {
			shareContent.setContent(content);
		}
		// 设置分享链接
		if (TextUtils.isEmpty(linkUrl)) {
			shareContent.setLinkUrl("http://www.baidu.com");
		} else {
			shareContent.setLinkUrl(linkUrl);
		}

		// Same image choice as in share: the default drawable as bitmap data, or the given URL as
		// a URI.
		if (TextUtils.isEmpty(imageUrl)) {
			if (shareBitmap != null){
				shareBitmap=null;
			}
			shareBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
			shareContent.setImageData(shareBitmap);
		} else {
			// 使用图片地址
			if (shareBitmap != null){
				shareBitmap=null;
			}
			shareContent.setImageUri(Uri.parse(imageUrl));
		}
		if (shareDialog != null) {
			shareDialog = null;
		}
		if (shareDialog == null) {
			shareDialog = BaseUtils.showGridDialog(this, new ProductShareItemListener(
					this,content,title));
		}
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}
	}

	/**
	 * 向服务器提交商品分享记录
	 */
	static void addShareProduct(Home_PageFragmentActivity activity) {
		// The request object is created on first use and reused, with this activity as its
		// listener.
		if (activity.httpRequest == null) {
			activity.httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<>();
		params.put("jsoncallback", "apps123callback");
		// The member id and the static shareProductId identify the share record sent to the
		// server.
		params.put("memberId", BaseUtils.getMemBerId(activity));
		params.put("productId", shareProductId);
		// Built from the configured server address and stored so that httpRequestDidFinish can
		// match the reply.
		activity.shareUrl = new StringBuffer().append(AppsDataInfo.getInstance(activity).getServer())
				.append("/EPlus/product_addShareAppProduct.action").toString();
		// The loading dialog stays up until httpRequestDidFinish or httpRequestDidFail closes it.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show(ResourceUtils.getString(activity, R.string.g_loading));
		}
		activity.httpRequest.post(activity, activity.shareUrl, params);
	}
	
	/**
	 * Assigned in onCreate from the system clipboard service.
	 */
	private ClipboardManager clipboardManager;
	
	

}
