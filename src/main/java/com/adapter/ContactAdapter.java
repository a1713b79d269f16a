/*
 * Lists phone contacts for picking, showing a first-letter header where the letter changes, and
 * tracks picks in a map keyed by phone number with spaces removed. The map starts as a copy of the
 * app-wide selection, and the title shows its size, refreshed on each check change. setIsRegisters
 * marks numbers already registered, and those rows show a label instead of a checkbox. Headers
 * appear once per letter only when the data is ordered by first character, because each row is
 * compared only with the one before it.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import com.common.App;
import com.models.MobileIsRegisterModel;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**   
 * 类说明：   选择通讯录号码的adapter
 *   
 */
public class ContactAdapter extends U1CityAdapter<Customer> {

    /**
     * Keys are phone numbers with spaces removed, for example "138 0000 0000" becomes
     * "13800000000".
     */
    private HashMap<String, Customer> selectedCustomers = new HashMap<String, Customer>();
    private TextView titleTv;
    /**
     * matches() is used, so the whole string must be uppercase A to Z letters.
     */
    private Pattern pattern = Pattern
            .compile("[A-Z]+");
    /**
     * Keyed by the model's mobile value; getView looks it up with the customer's phone unchanged.
     */
    private HashMap<String, Boolean> isRegisters = new HashMap<String, Boolean>();

    public ContactAdapter(Context context,TextView titleTv) {
        super(context);
        // Copies the entries into this adapter's own map; the Customer objects themselves are
        // shared.
        selectedCustomers.putAll(App.getContext().getSelectedCustomers());
        this.titleTv = titleTv;
        titleTv.setText("添加通讯录号码（"+selectedCustomers.size()+"人）");
    }

	public ContactAdapter(Context context, List<Customer> datas,TextView tv) {
		super(context, datas);
        selectedCustomers.putAll(App.getContext().getSelectedCustomers());
        this.titleTv = tv;
        tv.setText("添加通讯录号码（"+selectedCustomers.size()+"人）");
	}

    /**
     * A later model with the same mobile overwrites the earlier value.
     */
    public void setIsRegisters(List<MobileIsRegisterModel> registerModels) {
        for (int i = 0; i < registerModels.size(); i++) {
            MobileIsRegisterModel model = registerModels.get(i);
            isRegisters.put(model.getMobile(), model.isRegister());
        }
        notifyDataSetChanged();
    }

	public HashMap<String, Customer> getSelectedCustomers() {
		return selectedCustomers;
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// getView sets this tag before it attaches the listener.
			int position = (Integer) buttonView.getTag(R.id.tag_position);
			Customer customer = datas.get(position);
			// Checking adds the contact under its stripped phone and unchecking removes it; the
			// Customer's own flag is then set to match.
			if (isChecked) {
				if (selectedCustomers.get(customer.getPhone()) == null)
					selectedCustomers.put(customer.getPhone().replace(" ", ""),
							customer);
			} else {
                if (selectedCustomers.get(customer.getPhone().replace(" ", "")) != null)
                    selectedCustomers.remove(customer.getPhone().replace(" ", ""));
            }
			customer.setCheck(isChecked);
			// Redraws so every row reflects the updated flags.
			notifyDataSetChanged();
            titleTv.setText("添加通讯录号码（"+selectedCustomers.size()+"人）");
		}
	};

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Customer customer = datas.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choose_contact, null);
		}
		TextView mobileNameTv = (TextView) ViewHolderUtil.getView(convertView,
				R.id.item_choose_contact_name_tv);
		CheckBox selectedBtn = (CheckBox) ViewHolderUtil.getView(convertView,
				R.id.item_choose_contact_select_cb);
		TextView characterTv = (TextView) ViewHolderUtil.getView(convertView,
				R.id.item_choose_contact_character_tv);
        TextView registerTv = (TextView) ViewHolderUtil.getView(convertView, R.id.item_choose_contact_register_tv);
		String character = customer.getFirstCharacter();
		LogUtil.log("character", character);
		// A null letter is matched as an empty string so the matcher is never built on null.
		Matcher m = pattern.matcher(character == null ? "" : character);
        Boolean isRegister = isRegisters.get(customer.getPhone());
        // Registered contacts cannot be selected, so their checkbox is hidden.
        if (isRegister != null && isRegister) {
            registerTv.setVisibility(View.VISIBLE);
            selectedBtn.setVisibility(View.GONE);
        } else {
            selectedBtn.setVisibility(View.VISIBLE);
            registerTv.setVisibility(View.GONE);
        }
		// 首字符为空或不是大写字母时归入“#”
		if (StringUtil.isEmpty(character) || !m.matches()) {
			character = "#";
			customer.setFirstCharacter("#");
		}
		// The first row always shows its header.
		if (position == 0) {
			characterTv.setVisibility(View.VISIBLE);
			characterTv.setText(character);
		} else if (character.equals(getModels().get(position - 1)
				.getFirstCharacter())) {
			characterTv.setVisibility(View.GONE);
		} else {
			characterTv.setVisibility(View.VISIBLE);
			characterTv.setText(character);
		}
		StringUtil.setText(mobileNameTv, customer.getNickName());
		Customer customer2 = getSelectedCustomers().get(
				customer.getPhone().replace(" ", ""));
		// Contacts found in the selection are marked checked; this step only ever sets the flag to
		// true.
		if (customer2 != null) {
			customer.setCheck(true);
		}
		// Tag and listener are set before setChecked, so a state change on a recycled view fires
		// the listener with this row's position.
		selectedBtn.setTag(R.id.tag_position, position);
		selectedBtn.setOnCheckedChangeListener(onCheckedChangeListener);
		selectedBtn
				.setChecked(customer.isCheck());
		return convertView;
	}
}
