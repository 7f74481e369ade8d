/*
 * Adapter over WProductTypeBean that builds plain TextView rows in code. Each row's click goes
 * through this adapter's onClick, which reads the row's tagged position and passes it to the
 * listener.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.vo.ws.WProductTypeBean;

import java.util.List;

/**
 * 分类列表：每行显示分类名称，点击通过OnAdapterItemClickListener回调行号。
 */
public class TypeListAdapter extends BaseListAdapter<WProductTypeBean> implements View.OnClickListener {
	private final OnAdapterItemClickListener listener;

	public TypeListAdapter(Context context, OnAdapterItemClickListener listener) {
		// Starts with a null list; getCount treats null as zero rows until setDatas supplies data.
		super(null, context);
		this.listener = listener;
	}

	public void setDatas(List<WProductTypeBean> datas) {
		setCount(datas);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes every recycled view came from this adapter, so it is always a TextView.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			// For example, 12dp at density 3.0 gives 12 × 3 + 0.5 = 36.5, truncated to 36px on
			// every side.
			int padding = DensityUtils.dip2px(context, 12.0F);
			view.setPadding(padding, padding, padding, padding);
			// The click listener is attached only when a row is created; recycled rows keep it.
			view.setOnClickListener(this);
		}
		// Rebinding refreshes the tag, so a recycled row reports the position it now shows rather
		// than the one it was built for.
		view.setTag(position);
		view.setText(list.get(position).getItemName());
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer boxed from position in getView.
		listener.onItemClick(v, (Integer) v.getTag());
	}
}
