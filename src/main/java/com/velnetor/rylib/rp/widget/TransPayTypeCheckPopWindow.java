/*
 * Builds a popup that lists payment options for a transfer and reports which one the user picks.
 * The constructor inflates the layout and adds rows to the paytype container in a fixed order: a
 * balance row, one row per saved bank card, then Alipay, WeChat and a multi-card row, each of the
 * last three only when its PayInfo flag is the string "1". It then sizes the window from the
 * screen dimensions. Every row gets a MyOnClickListener carrying a paytype code and an index; a
 * tap dismisses the popup and forwards both values to the single registered OnClickListener. The
 * exit text dismisses the popup and calls onDismiss instead.
 */
package com.velnetor.rylib.rp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.LanguageUtil;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.rp.http.model.BankCard;
import com.velnetor.rylib.rp.http.model.PayInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 转账选择支付方式PopWindow
 */

public class TransPayTypeCheckPopWindow extends PopupWindow {

    /**
     * Kept so the add*View helpers can resolve strings and colors after the constructor stores it.
     */
    private Context context;
    View mMenuView;

    private TextView tv_exit;

    private LinearLayout layout_paytype;
    HashMap<String, Drawable> iconCache = new HashMap<String, Drawable>();

    /**
     * Stays null until setOnClickListener is called; both click paths check for null, so without a
     * listener a tap only dismisses. The field is read at click time, so a listener set after
     * construction still receives events.
     */
    OnClickListener onClickListener = null;

    /**
     * 构造函数
     */
    public TransPayTypeCheckPopWindow(final Activity context, PayInfo info, String walletBalance, boolean changeEnable) {
        super(context);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        mMenuView = inflater.inflate(
                R.layout._dialog_paytype, null);

        tv_exit = (TextView) mMenuView
                .findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit path reports onDismiss, never onClick, so the receiver can tell a
                // cancel from a choice.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onDismiss();
                }
            }
        });
        layout_paytype = (LinearLayout) mMenuView
                .findViewById(R.id.layout_paytype);
        // The call order sets the row order from top to bottom. info must not be null, because the
        // later helpers and the height check read its fields directly.
        addChangeView(inflater, changeEnable, walletBalance);
        addOldCardView(inflater, info);
        addAlipayView(inflater, info);
        addWechatView(inflater, info);
        addMulCardView(inflater, info);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ScreenUtil.getScreenWidth(context) / 6 * 5);
        // 设置弹出窗体的高
        if (info.myBankcards != null && info.myBankcards.size() > 0) {
            // The window is taller when saved cards add rows: on a 1920-pixel screen this gives
            // 1920/5*2 = 768, while the else branch gives 1920/3 = 640.
            this.setHeight(ScreenUtil.getScreenHeight(context) / 5 * 2);
        } else {
            this.setHeight(ScreenUtil.getScreenHeight(context) / 3);
        }
        // 设置弹出窗体不可获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Jrmf_AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听，消费所有触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                mMenuView.findViewById(R.id.pop_layout).getTop();
                event.getY();
                event.getAction();
                return true;
            }
        });
    }


    /**
     * 添加余额选项
     */
    private void addChangeView(LayoutInflater inflater, boolean enabled, String walletBalance) {
        // The balance row is added unconditionally, even when it cannot be used.
        LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_balance_item, null);
        LinearLayout ll_bank_layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
        // Paytype code 0 means balance; its tag is 0 and is not an index.
        ll_bank_layout.setOnClickListener(new MyOnClickListener(0, 0));
        ImageView iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
        TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
        iv_bank_icon.setBackgroundResource(R.drawable._ic_charge);
        if (enabled) {
            // Both branches show the same formatted balance text; the enabled flag changes only
            // the color and, at the end, whether the row is clickable.
            tv_bank_name.setText(String.format(context.getString(R.string.jrmf_rp_balance), walletBalance));
            tv_bank_name.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            tv_bank_name.setText(String.format(context.getString(R.string.jrmf_rp_balance), walletBalance));
            tv_bank_name.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // With the row disabled, Android does not fire its click listener, so a grey balance row
        // cannot be selected.
        ll_bank_layout.setEnabled(enabled);
        layout_paytype.addView(convertView);
    }

    /**
     * 添加曾经绑定的卡
     */
    private void addOldCardView(LayoutInflater inflater, final PayInfo info) {
        if (info != null && info.myBankcards != null && info.myBankcards.size() > 0) {
            for (int i = 0; i < info.myBankcards.size(); i++) {
                LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
                LinearLayout ll_bank_layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
                // Paytype 5 carries tag i, the card's index in info.myBankcards, so the receiver
                // can look up which saved card was chosen.
                ll_bank_layout.setOnClickListener(new MyOnClickListener(5, i));
                ImageView iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
                TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                // Uses enName when LanguageUtil.isEnglish() is true, otherwise bankName.
                String bankName = LanguageUtil.isEnglish() ? info.myBankcards.get(i).enName : info.myBankcards.get(i).bankName;
                // The masked card description goes inside full-width parentheses, for example a
                // bank name followed by （desc）.
                tv_bank_name.setText(bankName + "（" + info.myBankcards.get(i).bankCardNoDesc + "）");

                // The icon comes from the card's logo_url through the shared ImageLoader, unlike
                // the other rows, which use bundled drawables.
                ImageLoader.getInstance().displayImage(iv_bank_icon, info.myBankcards.get(i).logo_url);
                layout_paytype.addView(convertView);
            }
        }
    }

    /**
     * 添加微信选项
     */
    private void addWechatView(LayoutInflater inflater, PayInfo info) {
        // Only the exact string "1" adds the row; a null value or any other string, such as "0",
        // skips it. The null test comes first, so equals is never called on null.
        if (info.isSupportWeChatPay != null && info.isSupportWeChatPay.equals("1")) {
            LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout ll_bank_layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
            // Paytype code 3 means WeChat; tag 0 carries no position.
            ll_bank_layout.setOnClickListener(new MyOnClickListener(3, 0));
            ImageView iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            iv_bank_icon.setBackgroundResource(R.drawable._ic_wx);
            tv_bank_name.setText(context.getString(R.string.jrmf_we_chat_pay));
            layout_paytype.addView(convertView);
        }
    }

    /**
     * 添加支付宝选项
     */
    private void addAlipayView(LayoutInflater inflater, PayInfo info) {
        // Uses the same "1" rule as WeChat, but runs earlier, so Alipay appears above WeChat.
        if (info.isSupportAliPay != null && info.isSupportAliPay.equals("1")) {
            LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout ll_bank_layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
            // Paytype code 2 means Alipay.
            ll_bank_layout.setOnClickListener(new MyOnClickListener(2, 0));
            ImageView iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            iv_bank_icon.setBackgroundResource(R.drawable._ic_alipay);
            tv_bank_name.setText(context.getString(R.string.alipay));
            layout_paytype.addView(convertView);
        }
    }

    /**
     * 添加多卡转账选项
     */
    private void addMulCardView(LayoutInflater inflater, PayInfo info) {
        // A null flag or any value other than "1" leaves the multi-card row out.
        boolean isSupportMulCard = info.isSupportMulCard != null && info.isSupportMulCard.equals("1");
        if (isSupportMulCard) {
            LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout ll_bank_layout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
            // Paytype code 4 is the add-card multi-card option, which always appears last.
            ll_bank_layout.setOnClickListener(new MyOnClickListener(4, 0));
            ImageView iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            iv_bank_icon.setBackgroundResource(R.drawable._ic_card);
            tv_bank_name.setText(context.getString(R.string.add_card_pay));
            layout_paytype.addView(convertView);
        }
    }


    /**
     * Holds only one listener, so each call replaces the previous one.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * item点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * The -1 defaults survive only if a constructor leaves them unset; the one-argument
         * constructor leaves tag at -1.
         */
        private int paytype = -1;
        private int tag = -1;

        private MyOnClickListener(int paytype) {
            this.paytype = paytype;
        }

        private MyOnClickListener(int paytype, int tag) {
            this.paytype = paytype;
            this.tag = tag;
        }


        @Override
        public void onClick(View v) {
            // The dismiss call runs before the callback, so the popup is already closed when the
            // handler reacts to the choice.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(paytype, tag);
            }
        }
    }

    public Drawable getIcon(String url) {
        return iconCache.get(url);
    }

    public interface OnClickListener {
        /**
         * Receives one of the codes 0 for balance, 2 for Alipay, 3 for WeChat, 4 for multi-card or
         * 5 for a saved card. position is the card index for code 5 and 0 for the others.
         */
        void onClick(int paytype, int position);

        void onDismiss();
    }

}
