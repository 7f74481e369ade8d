/*
 * A tap opens a dialog whose number-only field is prefilled with the row's current amount. This
 * same object handles the dialog's OK, which parses the text and hands the number to
 * IncreaseClickListener.change.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Opens a dialog to type an item's amount; OK asks for it.
 */
final class AmountClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final ChildViewHolder holder;
	final int group;
	final int child;
	/**
	 * Replaced on each tap and read by the OK handler of the dialog that tap opened.
	 */
	EditText amountEdit;

	AmountClickListener(ShopCar_HandListViewAdapter adapter, ChildViewHolder holder, int group, int child) {
		this.adapter = adapter;
		this.holder = holder;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		amountEdit = new EditText(adapter.context);
		amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		amountEdit.setText(holder.amountText.getText());
		new AlertDialog.Builder(adapter.context).setTitle("修改数量").setView(amountEdit)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Empty or oversized input fails to parse and is only printed, so the amount stays
		// unchanged; a typed 0 becomes 1 inside change.
		try {
			IncreaseClickListener.change(adapter, group, child, Integer.parseInt(amountEdit.getText().toString().trim()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
