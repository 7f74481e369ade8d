/*
 * Shows a two-entry promotion menu. One entry pushes an ExtensionInvitationFragment onto the
 * navigation stack, and the other opens the host activity's share dialog with the store's saved
 * name, text and link. While AppsConfig.storeOpen is false, both entries only show a toast.
 */
package cn.tormerio.weishang.base.extension;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppsConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/**
 * 推广
 */
public class ExtensionFragment extends AppsNormalFragment implements OnClickListener {

	/**
	 * Host activity cast in onCreate, so this fragment must be attached to a
	 * Home_PageFragmentActivity.
	 */
	Home_PageFragmentActivity activity;

	LinearLayout inviteLayout, shareLayout;
	private String branchHead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Requires an arguments Bundle; the branchHead value is passed unchanged as the last
		// argument to showShareDialog.
		branchHead = getArguments().getString("branchHead");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_extension, container, false);
		inviteLayout = (LinearLayout) view.findViewById(R.id.layout_invite);
		shareLayout = (LinearLayout) view.findViewById(R.id.layout_share);
		inviteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title is set again and the right-hand menu view is hidden
		// each time the fragment resumes.
		navigationFragment.setTitle(activity.getResources().getString(R.string.home_item9));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_invite:
			if (AppsConfig.storeOpen) {
				// Each tap creates a fresh invitation page and pushes it.
				ExtensionInvitationFragment fragment = new ExtensionInvitationFragment();
				navigationFragment.pushNext(fragment, true);
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_share:
			if (AppsConfig.storeOpen) {
				// shareText defaults to an empty string, while shareName and branchUrl default to
				// null. Only shareName gets a fallback, the R.string.share_text resource, so an
				// empty or missing brand name still yields a title.
				String shareText = (String) ConfigUtils.readConfig(activity, "loginFile", "share", "",
						5);
				String shareName = (String) ConfigUtils.readConfig(activity, "loginFile", "BrandInfoName",
						null, 5);
				String branchUrl = (String) ConfigUtils.readConfig(activity, "loginFile", "BranchUrl",
						null, 5);
				if (TextUtils.isEmpty(shareName)) {
					shareName = activity.getResources().getString(R.string.share_text);
				}
				activity.showShareDialog("", shareName, shareText, branchUrl, branchHead);// 分享
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
