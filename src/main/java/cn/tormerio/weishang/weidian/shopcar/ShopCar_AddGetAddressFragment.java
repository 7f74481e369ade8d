/*
 * Collects a shopping-cart delivery address and hands it to the order screen by local broadcast.
 * Province, city and area come from selector fragments pushed on tap. Those selectors leave their
 * choice in static fields; onResume copies the names into the three text views, and submit reads
 * both the ids and the names. Submit validates the fields in a fixed order and shows a toast for
 * the first failure; if all pass, it broadcasts the address bundle and schedules PopBackRunnable.
 * The city picker needs a province already shown, and the area picker needs both a province and a
 * city.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ReceiverManager;
import cn.tormerio.base.utilities.BaseUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

public class ShopCar_AddGetAddressFragment extends AppsNormalFragment implements View.OnClickListener {
	private EditText consigneeEdit;
	private EditText phoneEdit;
	private EditText postcodeEdit;
	private TextView provinceText;
	TextView cityText;
	TextView areaText;
	private TextView addressDetailText;
	TextView submitText;
	/**
	 * Set by a cast in onCreate, so this fragment must be hosted by Home_PageFragmentActivity or
	 * onCreate throws ClassCastException.
	 */
	Home_PageFragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Registers an AddressBackListener for this fragment with ReceiverManager under the key
		// "Mine_AddGetAddressFragment".
		ReceiverManager.getInstance().add(this, "Mine_AddGetAddressFragment", new AddressBackListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopcar_addgetaddress, container, false);
		provinceText = (TextView) view.findViewById(R.id.shopCarAddGetAddressProvinceText);
		cityText = (TextView) view.findViewById(R.id.shopCarAddGetAddressCityText);
		areaText = (TextView) view.findViewById(R.id.shopCarAddGetAddressAreaText);
		submitText = (TextView) view.findViewById(R.id.shopCarAddGetAddresssubmitText);
		consigneeEdit = (EditText) view.findViewById(R.id.shopCarAddGetAddressConsigneeEdit);
		phoneEdit = (EditText) view.findViewById(R.id.shopCarAddGetAddressPhoneEdit);
		postcodeEdit = (EditText) view.findViewById(R.id.shopCarAddGetAddressPostcodeEdit);
		addressDetailText = (TextView) view.findViewById(R.id.shopCarAddGetAddressDetailText);

		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// Hides the host activity's right-hand menu view while this form is shown.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		this.setShowBottomTabbar(false); // 设置隐藏底部菜单栏
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopCarAddGetAddresssubmitText:
			// Checks run in this order: consignee, phone present, phone format, postcode,
			// province, city, area, detail. Only the first failing check shows a toast, and
			// nothing is sent.
			if (consigneeEdit.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "收货人不能为空!", Toast.LENGTH_SHORT).show();
			} else if (phoneEdit.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				if (BaseUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
					// Pattern.matches needs the whole trimmed text to match, so a postcode must be
					// exactly six digits not starting with 0: "100080" passes, while "012345" and
					// "1000800" fail.
					boolean isPostCode = Pattern.matches("[1-9]\\d{5}(?!\\d)", postcodeEdit.getText().toString().trim());// 正则表达式
					// An empty postcode is accepted, because the format error is raised only for
					// non-empty text.
					if (!postcodeEdit.getText().toString().trim().equals("") && !isPostCode) {
						Toast.makeText(activity, "邮编格式不正确!", Toast.LENGTH_SHORT).show();
					} else if (provinceText.getText().toString().trim().equals("")) {
						Toast.makeText(activity, "请选择省份！", Toast.LENGTH_SHORT).show();
					} else if (cityText.getText().toString().trim().equals("")) {
						Toast.makeText(activity, "请选择城市！", Toast.LENGTH_SHORT).show();
					} else if (areaText.getText().toString().trim().equals("")) {
						Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
					} else if(addressDetailText.getText().toString().trim().equals("")){
						Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
					}else {
						Bundle bundle = new Bundle();
						// The ids are read from the static fields the selector fragments set, not
						// from the text views.
						bundle.putString("provinceId", Mine_GetProviceFragment.provinceId);
						bundle.putString("cityId", Mine_GetCityFragment.cityId);
						bundle.putString("areaId", AreaFragment.areaId);
						bundle.putString("mobilePhone", phoneEdit.getText().toString().trim());
						bundle.putString("postcode", postcodeEdit.getText().toString().trim());
						bundle.putString("contactPerson", consigneeEdit.getText().toString().trim());
						// The address is the province, city and area names joined directly to the
						// trimmed detail text, with no separators.
						bundle.putString("address", Mine_GetProviceFragment.provinceName + Mine_GetCityFragment.cityName + AreaFragment.areaName+addressDetailText.getText().toString().trim());
						Intent intent = new Intent("ShopCar_HandOrderFragment_address");
						intent.putExtras(bundle);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
						// Schedules PopBackRunnable to run half a second after the broadcast has
						// been sent.
						new Handler().postDelayed(new PopBackRunnable(this), 500);
					}
				} else {
					Toast.makeText(activity, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.shopCarAddGetAddressProvinceText:
			Mine_GetProviceFragment mine_GetProviceFragment = new Mine_GetProviceFragment();
			navigationFragment.pushNext(mine_GetProviceFragment, true);
			break;
		case R.id.shopCarAddGetAddressCityText:
			// The city list needs the province id, so a province must already be shown; the id is
			// passed in the fragment's arguments.
			if (provinceText.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else {
				Mine_GetCityFragment mine_GetCityFragment = new Mine_GetCityFragment();
				Bundle bundle = new Bundle();
				bundle.putString("provinceId", Mine_GetProviceFragment.provinceId);
				mine_GetCityFragment.setArguments(bundle);
				navigationFragment.pushNext(mine_GetCityFragment, true);
			}
			break;
		case R.id.shopCarAddGetAddressAreaText:
			// Area selection needs both a province and a city to be shown, and only the city id is
			// passed on.
			if (provinceText.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择省级", Toast.LENGTH_SHORT).show();
			} else if (cityText.getText().toString().equals("")) {
				Toast.makeText(activity, "请先选择市级", Toast.LENGTH_SHORT).show();
			} else {
				AreaFragment areaFragment = new AreaFragment();
				Bundle bundle = new Bundle();
				bundle.putString("cityId", Mine_GetCityFragment.cityId);
				areaFragment.setArguments(bundle);
				navigationFragment.pushNext(areaFragment, true);
			}
			break;
		default:
			break;

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.setShowBottomTabbar(true);
		// Hides the soft keyboard using the consignee field's window token, after restoring the
		// bottom tab bar that onCreateView hid.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(consigneeEdit.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("收货地址");
		this.setShowBottomTabbar(false); // 设置隐藏底部菜单栏
		// Re-read from the selector fragments' static fields on every resume, so a choice made in
		// a pushed selector shows when this fragment returns.
		provinceText.setText(Mine_GetProviceFragment.provinceName);
		cityText.setText(Mine_GetCityFragment.cityName);
		areaText.setText(AreaFragment.areaName);

	}
}
