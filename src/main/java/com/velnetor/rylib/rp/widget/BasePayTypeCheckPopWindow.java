/*
 * Builds a popup that lists payment choices from a PayInfo. The constructor stacks the rows in
 * this order: balance, each saved bank card, Alipay, WeChat and "add card". Each row gets a
 * MyOnClickListener that carries a numeric pay-type code and a tag. A row tap dismisses the popup
 * and reports that pair to the OnClickListener set by the caller. The exit button dismisses the
 * popup and reports onDismiss instead.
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

public class BasePayTypeCheckPopWindow extends PopupWindow {

    private Context context;
    /**
     * Read only through getIcon, which looks up by the exact URL string and returns null for any
     * URL without an entry.
     */
    HashMap<String, Drawable> iconCache = new HashMap<String, Drawable>();


    /**
     * Null until setOnClickListener is called, so both callback paths check it before use.
     */
    OnClickListener onClickListener = null;
    private LinearLayout layout_paytype;
    private TextView tv_exit;
    View mMenuView;

    /**
     * payInfo must be non-null: the Alipay, WeChat and add-card builders and the height logic read
     * its fields without checking.
     */
    public BasePayTypeCheckPopWindow(Activity context, PayInfo payInfo, String amount, boolean isShowBalance) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout._dialog_paytype, null);
        tv_exit = (TextView) mMenuView.findViewById(R.id.tv_exit);
        // Dismisses first, then notifies through onDismiss, which is the only path that reports a
        // cancel.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onDismiss();
                }
            }
        });


        layout_paytype = (LinearLayout) mMenuView.findViewById(R.id.layout_paytype);
        // The call order sets the row order inside layout_paytype, because each builder appends
        // its row at the end.
        addChangeView(inflater, isShowBalance, amount);
        addOldCardView(inflater, payInfo);
        addAlipayView(inflater, payInfo);
        addWechatView(inflater, payInfo);
        addMulCardView(inflater, payInfo);
        setContentView(mMenuView);


        // The division happens before the multiplication. For example, a 1080px screen gives
        // 1080/6 = 180, then 180*5 = 900px.
        this.setWidth(ScreenUtil.getScreenWidth(context) / 6 * 5);

        // With saved cards the popup gets 2/5 of the screen height, otherwise 1/3. On a 1920px
        // screen that is 768px or 640px.
        if (payInfo.myBankcards != null && payInfo.myBankcards.size() > 0) {
            this.setHeight(ScreenUtil.getScreenHeight(context) / 5 * 2);
        } else {
            this.setHeight(ScreenUtil.getScreenHeight(context) / 3);
        }
        //设置PopWindow不可获得焦点
        this.setFocusable(false);

        this.setAnimationStyle(R.style.Jrmf_AnimBottom);
        //设置背景透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Returning true marks every touch that reaches the content view as handled.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return true;
            }
        });
    }

    /**
     * 添加零钱
     */
    private void addChangeView(LayoutInflater inflater, boolean isShowBalance, String amount) {
        // The balance row is always added with code (0, 0). When isShowBalance is false it still
        // shows the amount, but in gray and disabled.
        LinearLayout balanceItemView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_balance_item, null);
        LinearLayout bankLayout = (LinearLayout) balanceItemView.findViewById(R.id.bank_layout);
        bankLayout.setOnClickListener(new MyOnClickListener(0, 0));
        ImageView ic_bank = (ImageView) balanceItemView.findViewById(R.id.iv_bank_icon);
        TextView tv_bank = (TextView) balanceItemView.findViewById(R.id.tv_bank_name);
        ic_bank.setBackgroundResource(R.drawable._ic_charge);

        if (isShowBalance) {
            tv_bank.setText(String.format(context.getString(R.string.jrmf_rp_balance), amount));
            tv_bank.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            tv_bank.setText(String.format(context.getString(R.string.jrmf_rp_balance), amount));
            tv_bank.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // A disabled view does not fire its click listener, so the balance cannot be chosen when
        // it is not shown as available.
        bankLayout.setEnabled(isShowBalance);
        layout_paytype.addView(balanceItemView);
    }

    /**
     * 添加老卡
     */
    private void addOldCardView(LayoutInflater inflater, PayInfo payInfo) {
        // Adds one row per saved card with code 5. The tag is the card's index in myBankcards, so
        // the caller can take myBankcards.get(tag).
        if (payInfo != null) {
            List<BankCard> bankCards = payInfo.myBankcards;
            if (bankCards != null && bankCards.size() > 0) {
                for (int i = 0; i < bankCards.size(); i++) {
                    LinearLayout oldCardItemView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
                    LinearLayout bank_layout = (LinearLayout) oldCardItemView.findViewById(R.id.bank_layout);
                    bank_layout.setOnClickListener(new MyOnClickListener(5, i));
                    ImageView ic_bank = (ImageView) oldCardItemView.findViewById(R.id.iv_bank_icon);
                    TextView tv_bank = (TextView) oldCardItemView.findViewById(R.id.tv_bank_name);
                    // Uses enName in English locales and bankName otherwise, then appends
                    // bankCardNoDesc in full-width parentheses, giving "name（desc）".
                    String bankcard = (LanguageUtil.isEnglish() ? bankCards.get(i).enName : bankCards.get(i).bankName) + "（" + bankCards.get(i).bankCardNoDesc + "）";
                    tv_bank.setText(bankcard);

                    // The icon is loaded through ImageLoader from logo_url rather than from a
                    // local drawable.
                    ImageLoader.getInstance().displayImage(ic_bank, bankCards.get(i).logo_url);
                    layout_paytype.addView(oldCardItemView);
                }
            }
        }
    }

    private void addWechatView(LayoutInflater inflater, PayInfo payInfo) {
        // Shown only when the flag is exactly "1". The null check comes first so that equals is
        // never called on null. The row reuses the saved-card layout and has code (3, 0).
        if (payInfo.isSupportWeChatPay != null && payInfo.isSupportWeChatPay.equals("1")) {
            LinearLayout wechatItemView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout bank_layout = (LinearLayout) wechatItemView.findViewById(R.id.bank_layout);
            bank_layout.setOnClickListener(new MyOnClickListener(3, 0));
            ImageView ic_bank = (ImageView) wechatItemView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank = (TextView) wechatItemView.findViewById(R.id.tv_bank_name);
            ic_bank.setBackgroundResource(R.drawable._ic_wx);
            tv_bank.setText(context.getString(R.string.jrmf_we_chat_pay));
            layout_paytype.addView(wechatItemView);
        }
    }

    private void addAlipayView(LayoutInflater inflater, PayInfo payInfo) {

        // Follows the same rule as WeChat: the flag must equal "1". The row has code (2, 0).
        if (payInfo.isSupportAliPay != null && payInfo.isSupportAliPay.equals("1")) {
            LinearLayout alipayItemView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout bank_layout = (LinearLayout) alipayItemView.findViewById(R.id.bank_layout);
            bank_layout.setOnClickListener(new MyOnClickListener(2, 0));
            ImageView ic_bank = (ImageView) alipayItemView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank = (TextView) alipayItemView.findViewById(R.id.tv_bank_name);
            ic_bank.setBackgroundResource(R.drawable._ic_alipay);
            tv_bank.setText(context.getString(R.string.alipay));
            layout_paytype.addView(alipayItemView);
        }
    }

    private void addMulCardView(LayoutInflater inflater, PayInfo payInfo) {
        // The "add card" row is added last, only when isSupportMulCard equals "1", and has code
        // (4, 0).
        boolean isSupportMulCard = payInfo.isSupportMulCard != null && payInfo.isSupportMulCard.equals("1");
        if (isSupportMulCard) {
            LinearLayout mulCardItemView = (LinearLayout) inflater.inflate(R.layout._dialog_paytype_old_card_item, null);
            LinearLayout bank_layout = (LinearLayout) mulCardItemView.findViewById(R.id.bank_layout);
            bank_layout.setOnClickListener(new MyOnClickListener(4, 0));
            ImageView ic_bank = (ImageView) mulCardItemView.findViewById(R.id.iv_bank_icon);
            TextView tv_bank = (TextView) mulCardItemView.findViewById(R.id.tv_bank_name);
            ic_bank.setBackgroundResource(R.drawable._ic_card);
            tv_bank.setText(context.getString(R.string.add_card_pay));
            layout_paytype.addView(mulCardItemView);
        }
    }

    /**
     * Holds the code pair for one row. Fields left unset by a constructor stay -1, so the
     * one-argument form reports a tag of -1.
     */
    private class MyOnClickListener implements View.OnClickListener {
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
        public void onClick(View view) {
            // Dismisses before calling back, so the callback runs with the popup already closed.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(paytype, tag);
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onClick receives the pay-type code (0 balance, 2 Alipay, 3 WeChat, 4 add card, 5 saved card)
     * and the tag. onDismiss fires only from the exit button.
     */
    public interface OnClickListener {
        void onClick(int paytype, int tag);

        void onDismiss();
    }

    public Drawable getIcon(String photoUrl) {
        return iconCache.get(photoUrl);
    }

}
