/*
 * Lets the user pick a province, then a city, then a bank branch for a deposit. Each choice is
 * made in a wheel dialog that slides up from the bottom. Provinces and the bank number come from a
 * GetDepositActivity already on the ActivityStack. Cities and branches are fetched through
 * WalletApi for the current selection. The choices must be made in order: a city needs a province
 * and a branch needs a city, and changing an earlier choice clears the later ones. If a city has
 * no branches, a text field is shown so the branch can be typed instead. On confirm, the result is
 * packed into a BranchInfo, handed back to GetDepositActivity, and this screen closes.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velnetor.rylib.R;
import com.velnetor.rylib.dialog.DialogManager;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ClickUtil;
import com.velnetor.rylib.common.util.KeyboardUtil;
import com.velnetor.rylib.common.util.ScreenUtil;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.manager.ActivityStack;
import com.velnetor.rylib.wallet.bean.BranchInfo;
import com.velnetor.rylib.wallet.http.WalletApi;
import com.velnetor.rylib.wallet.http.model.BankBranch;
import com.velnetor.rylib.wallet.http.model.CityItem;
import com.velnetor.rylib.wallet.http.model.CityListModel;
import com.velnetor.rylib.wallet.http.model.ProvinceItem;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.velnetor.rylib.wallet.widget.WheelView;

import java.util.List;

public class SelectSubBankActivity extends BaseActivity {

	private LinearLayout ll_province;
	private LinearLayout ll_city;
	private LinearLayout ll_sub_bank;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_sub_bank;
	private EditText et_input_sub_bank;

	private Button btn_confirm;
	private WheelView wheelView;

	/**
	 * Borrowed from GetDepositActivity in initData rather than loaded here; the province wheel and
	 * the city request both index into it.
	 */
	private List<ProvinceItem> provinces;
	/**
	 * Replaced by each successful city load; confirm reads cities.get(selCity), which only works
	 * once a city has been chosen from this list.
	 */
	List<CityItem> cities;
	/**
	 * Replaced by each successful branch load. When it is null or empty, confirm takes the branch
	 * from the typed field instead of the wheel label.
	 */
	List<BankBranch.Branch> branches;

	/**
	 * Rebuilt from scratch by every showBottomPop call; onClick dismisses it for the dialog's
	 * cancel button, and onSelected dismisses it.
	 */
	private Dialog dialog;
	private int selProvince = -1;// 选择的省index
	private int selCity = -1;// 选择的市index
	/**
	 * Set before a popup or a network load starts, and read later when the wheel is filled and
	 * when a wheel choice is applied, including after an asynchronous response arrives.
	 */
	private int selectType = 0; // 0：省份， 1：城市，2：支行SubBank
	/**
	 * True after a branch list loads successfully and false again after any city is picked;
	 * confirm uses it only to choose which "missing branch" toast to show.
	 */
	boolean isLoadBranches = false;

	private LinearLayout ll_input_sub_bank; 

	/**
	 * Bank number taken from GetDepositActivity and sent with the branch request.
	 */
	private String bankNo;

	/**
	 * Child 1 holds the typed-branch field, shown when a city has no branches; child 0 is shown
	 * whenever the selection is reset or branches exist.
	 */
	private ViewAnimator viewAnim;

	public static void intent(Activity activity) {
		Intent intent = new Intent(activity, SelectSubBankActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.w_activity_select_sub_bank;
	}

	@Override
	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		ll_province = (LinearLayout) findViewById(R.id.ll_province);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_sub_bank = (LinearLayout) findViewById(R.id.ll_sub_bank);
		ll_input_sub_bank = (LinearLayout) findViewById(R.id.ll_input_sub_bank);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_sub_bank = (TextView) findViewById(R.id.tv_sub_bank);
		et_input_sub_bank = (EditText) findViewById(R.id.et_input_sub_bank);

		viewAnim = (ViewAnimator) findViewById(R.id.viewAnim);
	}

	@Override
	public void initListener() {
		titleBar.getIvBack().setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		ll_province.setOnClickListener(this);
		ll_city.setOnClickListener(this);
		ll_sub_bank.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle extras) {
		titleBar.setTitle(getString(R.string.jrmf_select_sub_branch));

		// When no GetDepositActivity is on the stack, nothing is preselected and bankNo stays
		// null.
		GetDepositActivity activity = ActivityStack.getInstance().getActivity(GetDepositActivity.class);
		if (null != activity) {
			provinces = activity.getProvinces();
			bankNo = activity.getBankNo();

			// Preselects the first province so the city row works right away; the list must be
			// non-empty here.
			if (null != provinces) {
				tv_province.setText(provinces.get(0).areaname);
				selProvince = 0;
			}
		}

	}

	/**
	 * Handles both the activity's own views and the dialog's cancel and confirm labels, because
	 * showBottomPop registers this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.btn_confirm) {
			if (!ClickUtil.isFastClick()) {
				confirm();
			}
		} else if (id == R.id.ll_province) {
			// Province data is already in memory, so the wheel opens at once without a network
			// call.
			selectType = 0;
			showBottomPop();
		} else if (id == R.id.ll_city) {
			if (selProvince < 0) {
				ToastUtil.showToast(context,
						getString(R.string.jrmf_please_select_province));
			} else {
				selectType = 1;
				// The dialog appears only when the city response arrives; selectType is already 1
				// by then, so the wheel is filled with cities.
				loadCities();
			}
		} else if (id == R.id.ll_sub_bank) {
			if (selCity < 0) {
				ToastUtil.showToast(context,
						getString(R.string.jrmf_please_select_city));
			} else {
				selectType = 2;
				loadBranch();
			}
		} else if (id == R.id.tv_quit) {// 取消
			dialog.dismiss();
		} else if (id == R.id.tv_confirm) {// 确定
			onSelected();
		}
	}

	/**
	 * 点击确认按钮
	 */
	private void confirm() {
		String province = tv_province.getText().toString().trim();
		if (StringUtil.isEmpty(province)) {
			ToastUtil.showToast(context, getString(R.string.no_sel_province));
			return;
		}
		String city = tv_city.getText().toString().trim();
		if (StringUtil.isEmpty(city)) {
			ToastUtil.showToast(context, getString(R.string.no_sel_city));
			return;
		}

		// The checks run in order: province, then city, then branch. The first empty value shows
		// its toast and stops the submit.
		String branch = null;
		if (null != branches && branches.size() > 0) { // 到下拉框选择支行
			branch = tv_sub_bank.getText().toString().trim();
			if (StringUtil.isEmpty(branch)) {
				ToastUtil.showToast(context, getString(R.string.no_sel_branch));
				return;
			}
		} else { // 输入支行
			branch = et_input_sub_bank.getText().toString().trim();
			if (StringUtil.isEmpty(branch)) {
				// Toast choice: if a load ran and returned no branches, ask the user to type one;
				// if no load has run since the last city pick, ask them to select one.
				if (isLoadBranches) {
					ToastUtil.showToast(context,
							getString(R.string.no_input_branch));
				} else {
					ToastUtil.showToast(context,
							getString(R.string.no_sel_branch));
				}
				return;
			}
		}

		// 回传数据
		GetDepositActivity activity = ActivityStack.getInstance().getActivity(GetDepositActivity.class);
		// A non-empty city label means onSelected has run for cities, so selProvince and selCity
		// are valid indexes. The screen finishes even when no GetDepositActivity is found, and
		// then nothing is passed back.
		if (null != activity) {
			ProvinceItem provinceItem = provinces.get(selProvince);
			CityItem cityItem = cities.get(selCity);

			BranchInfo info = new BranchInfo();
			info.provinceCode = provinceItem.areacode;
			info.provinceName = provinceItem.areaname;

			info.cityCode = cityItem.areacode;
			info.cityName = cityItem.areaname;

			info.branchName = branch;

			activity.setBranchInfo(info);
		}
		finish();
	}

	private void loadCities() {
		// Requests the cities of the currently selected province, keyed by its areacode.
		String areacode = provinces.get(selProvince).areacode;
		DialogManager.getInstance().dialogLoading(this, getString(R.string.loading));
		WalletApi.getCityList(userId, thirdToken, areacode,
				new ModelHttpCallBack<CityListModel>() {
					@Override
					public void onSuccess(CityListModel model) {
						// Returns before closing the loading dialog if the activity is already
						// finishing, so no UI is touched on a closing screen.
						if (context.isFinishing())
							return;
						DialogManager.getInstance().dialogCloseLoading(context);
						if (null == model) {
							ToastUtil.showToast(context,
									getString(R.string.net_error_l));
						} else {
							if (model.isSuccess()) {
								cities = model.cityList;
								showBottomPop();
							} else {
								ToastUtil.showToast(context, model.respmsg);
							}
						}
					}

					@Override
					public void onFail(String error) {
						DialogManager.getInstance().dialogCloseLoading(context);
						ToastUtil.showToast(context,
								getString(R.string.net_error_l));
					}
				});
	}

	/**
	 * Unlike loadCities, no loading dialog is shown, so neither callback closes one.
	 */
	private void loadBranch() {
		String areaCode = provinces.get(selProvince).areacode;
		String divCode = cities.get(selCity).areacode;
		WalletApi.getBranchList(userId, thirdToken, areaCode, divCode, bankNo,
				new ModelHttpCallBack<BankBranch>() {

					@Override
					public void onSuccess(BankBranch result) {
						if (context.isFinishing())
							return;
						if (null == result) {
							ToastUtil.showToast(context,
									getString(R.string.net_error_l));
						} else {
							if (result.isSuccess()) {
								// Marked as loaded even when bankArea is empty; showBottomPop then
								// switches to the typed-input view instead of showing the wheel.
								isLoadBranches = true;
								branches = result.bankArea;
								showBottomPop();
							} else {
								ToastUtil.showToast(context,
										getString(R.string.net_error_l));
							}
						}

					}

					@Override
					public void onFail(String error) {
						ToastUtil.showToast(context,
								getString(R.string.net_error_l));
					}
				});
	}

	/**
	 * 选择之后赋值
	 */
	private void onSelected() {
		// The wheel holds plain strings (area or bank names), so the centred item is cast back to
		// String.
		String centerItem = (String) wheelView.getCenterItem();
		if (null == centerItem)
			return;

		if (selectType == 0) { // 选择省份

			tv_province.setText(centerItem);
			// Example: the previous province index was 0 and the user picks index 3. The city and
			// branch labels are cleared, selCity and selBranch go to -1, and the animator returns
			// to child 0. Picking the same province again keeps the city.
			if (selProvince != wheelView.getCenterIndex()) { // 选择的跟上一次的省份不一样，城市和支行数据初始化为空
				tv_city.setText("");
				selCity = -1;
				tv_sub_bank.setText("");
				selBranch = -1;
				viewAnim.setDisplayedChild(0);
			}
			selProvince = wheelView.getCenterIndex();

		} else if (selectType == 1) { // 选择城市

			tv_city.setText(centerItem);
			// The branch label and the loaded flag are cleared on every city pick, even the same
			// city; selBranch is reset only when the index changed.
			tv_sub_bank.setText("");// 重置支行
			isLoadBranches = false;

			if (selCity != wheelView.getCenterIndex()) { // 选择的跟上一次的城市不一样
				selBranch = -1;
				viewAnim.setDisplayedChild(0);
			}
			selCity = wheelView.getCenterIndex();

		} else if (selectType == 2) {// 选择支行
			tv_sub_bank.setText(centerItem);
			selBranch = wheelView.getCenterIndex();
		}
		dialog.dismiss();
	}

	/**
	 * Starts at 0 rather than -1 like the other indexes, so the first branch wheel centres on its
	 * first entry either way.
	 */
	private int selBranch;

	/**
	 * 显示底部弹出窗
	 */
	public void showBottomPop() {
		// Any earlier dialog is closed first, so only one popup exists and wheelView always refers
		// to the new dialog's wheel.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		dialog = new Dialog(this, R.style.Jrmf_ActionSheetDialogStyle);
		View inflate = LayoutInflater.from(this).inflate(
				R.layout._dialog_select_sub_bank, null);
		wheelView = (WheelView) inflate.findViewById(R.id.wheelView);
		wheelView.setLineColor(getResources().getColor(R.color.title_bar_color));
		View quit = inflate.findViewById(R.id.tv_quit);
		View confirm = inflate.findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(this);
		quit.setOnClickListener(this);

		// The wheel was inflated just above and starts empty, so each call fills it with one fresh
		// list.
		addDataToWheelView();

		Window dialogWindow = dialog.getWindow();
		// lp is the same attributes object as window.getAttributes(), so the height and width set
		// below take effect through the setAttributes call.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialog.setContentView(inflate);

		Window window = dialog.getWindow();

		window.setGravity(Gravity.BOTTOM);
		lp.height = ScreenUtil.dp2px(this, 300);
		lp.width = ScreenUtil.getScreenWidth(this);
		window.setAttributes(window.getAttributes());
		// If addDataToWheelView returned early because a list was empty, the wheel has no data and
		// no dialog is shown.
		if (wheelView.getDataSize() > 0) {
			dialog.show();
		}
	}

	/**
	 * 加载数据到WheelView
	 */
	private void addDataToWheelView() {
		if (selectType == 0) { // 选择省
			for (int i = 0; i < provinces.size(); i++) {
				wheelView.addData(provinces.get(i).areaname);
			}
			// The province wheel always wraps around, whatever the list length.
			wheelView.setCircle(true);
			wheelView.setCenterItem(selProvince < 0 ? 0 : selProvince);

		} else if (selectType == 1) { // 选择城市

			if (null != cities && cities.size() > 0) {
				setWheelViewCircle(cities);
			} else {
				ToastUtil.showToast(context, getString(R.string.no_city));
				return;
			}

			for (int i = 0; i < cities.size(); i++) {
				wheelView.addData(cities.get(i).areaname);
			}
			wheelView.setCenterItem(selCity < 0 ? 0 : selCity);

		} else {// 选择支行
			if (null != branches && branches.size() > 0) {
				viewAnim.setDisplayedChild(0);
				setWheelViewCircle(branches);
			} else {
				ToastUtil.showToast(context, getString(R.string.no_branch));
				// With no branches, the animator shows the typed-branch field and opens the
				// keyboard on it instead of a wheel.
				viewAnim.setDisplayedChild(1);
				KeyboardUtil.openKeyboard(et_input_sub_bank);
				return;
			}

			for (int i = 0; i < branches.size(); i++) {
				wheelView.addData(branches.get(i).bankname);
			}
			wheelView.setCenterItem(selBranch < 0 ? 0 : selBranch);
		}
	}

	/**
	 * The wheel wraps only for lists longer than five items. Example: six cities give a circular
	 * wheel, five give a plain one. A null or empty list leaves the setting unchanged.
	 */
	private void setWheelViewCircle(List dataList) {
		if (null != dataList && dataList.size() > 0) {
			if (dataList.size() > 5) {
				wheelView.setCircle(true);
			} else {
				wheelView.setCircle(false);
			}
		}
	}
}
