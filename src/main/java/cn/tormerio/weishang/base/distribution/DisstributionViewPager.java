/*
 * Reuses the QR-code card adapter unchanged. The constructor only forwards the list and context,
 * so both pages render cards the same way.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Context;

import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.base.extension.ExtensionInvitationViewPager;

import java.util.ArrayList;

/**
 * 邀请加盟的二维码卡片，与推广页的相同
 */
public class DisstributionViewPager extends ExtensionInvitationViewPager {

	public DisstributionViewPager(ArrayList<QRcodeInfo> list, Context context) {
		super(list, context);
	}

}
