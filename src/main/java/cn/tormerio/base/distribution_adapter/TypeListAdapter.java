package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.vo.ws.WProductTypeBean;

import java.util.List;

/**
 * 分类列表：每行显示分类名称，点击通过OnAdapterItemClickListener回调行号。
 */
public class TypeListAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final OnAdapterItemClickListener listener;
	private List<WProductTypeBean> datas;

	public TypeListAdapter(Context context, OnAdapterItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setDatas(List<WProductTypeBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			int padding = DensityUtils.dip2px(context, 12.0F);
			view.setPadding(padding, padding, padding, padding);
			view.setOnClickListener(this);
		}
		view.setTag(position);
		view.setText(datas.get(position).getItemName());
		return view;
	}

	@Override
	public void onClick(View v) {
		listener.onItemClick(v, (Integer) v.getTag());
	}
}
