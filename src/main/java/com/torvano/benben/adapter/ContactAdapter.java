/*
 * Binds SortModel contacts to rows showing name, phone, an alphabet section header, a registered
 * badge and an invite label. Row views are cached in a ContactViewHolder tag. The SectionIndexer
 * methods map a row to the character code of its sort letter and back to the first row with that
 * letter, and getView uses this to show the header only on the first row of each letter. The
 * fromPage string, fixed at construction, decides which pages show the badge and the invite label.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.IsRegisterBean.IsRegisterDatasBean;
import com.torvano.benben.domain.SortModel;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	private List<SortModel> sortList = null;
	List<IsRegisterDatasBean> registerList = null;
	private Context context;
	// 判断是来自通讯录还是邀请好友
	private String fromPage;

	public ContactAdapter(Context context, List<SortModel> list, String fromPage) {
		this.context = context;
		this.sortList = list;
		this.fromPage = fromPage;
	}

	/**
	 * Replaces the backing list reference and triggers a redraw, so the list calls getCount and
	 * getView again.
	 */
	public void updateList(List<SortModel> list) {
		this.sortList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 返回sortLists的大小，即列表项的个数
	 */
	@Override
	public int getCount() {
		return sortList == null ? 0 : sortList.size();
	}

	@Override
	public Object getItem(int position) {
		return sortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactViewHolder contactViewHolder;
		final SortModel mContent = sortList.get(position);
		SortModel mContent2 = null;
		try {
			if (sortList.size() != 0) {
				mContent2 = sortList.get(position);
			} else {
				mContent2 = new SortModel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (convertView == null) {
			contactViewHolder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.addressbook_fragment_list_item, null);
			contactViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			contactViewHolder.sectionLabel = (TextView) convertView.findViewById(R.id.tv_lable);
			contactViewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phoneNumber);
			contactViewHolder.inviteText = (TextView) convertView.findViewById(R.id.tv_invite);
			contactViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.ic_cross);
			//将contactViewHolder存到convertView中
			convertView.setTag(contactViewHolder);
		} else {
			contactViewHolder = (ContactViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		try {
			// Example: sort letters A, B, B give row 2 the section 66; the first row with B is row
			// 1, so row 2 hides its header while row 1 shows it.
			int section = getSectionForPosition(position);

			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				contactViewHolder.sectionLabel.setVisibility(View.VISIBLE);
				assert mContent2 != null;
				contactViewHolder.sectionLabel
						.setText(mContent2.getSortLetters());
			} else {
				contactViewHolder.sectionLabel.setVisibility(View.GONE);
			}

			assert mContent2 != null;
			contactViewHolder.nameText.setText(mContent2.getName());
			contactViewHolder.phoneText.setText(mContent2.getPhoneNumber());

		} catch (Exception e) {
			// An empty or null sort letter throws inside the try; catching it lets the lines below
			// still fill name, phone and badges.
			e.printStackTrace();
		}
		// 将通讯录的姓名和电话传给contactViewHolder
		contactViewHolder.nameText.setText(mContent.getName());
		contactViewHolder.phoneText.setText(mContent.getPhoneNumber());
		// The badge is shown only when isRegister is exactly "1" and fromPage names one of the two
		// address book pages; empty, "null" or any other value hides it.
		String isRegister = mContent.getIsRegister();
		// 是否显示注册的头像
		if (!TextUtils.isEmpty(isRegister)
				&& !"null".equals(isRegister)) {
			if ("1".equals(isRegister)) {
				// 判断是来自邀请好友页面还是通讯录页面显示已经注册头像
				if (fromPage.equals("AddressBookFragment2")
						|| fromPage.equals("AddressBookActivity")) {
					contactViewHolder.avatarView.setVisibility(View.VISIBLE);
				} else {
					contactViewHolder.avatarView.setVisibility(View.GONE);
				}
			} else {
				contactViewHolder.avatarView.setVisibility(View.GONE);
			}
		} else {
			contactViewHolder.avatarView.setVisibility(View.GONE);
		}

		// 判断是来自通讯录还是邀请好友
		if (fromPage.equals("InviteFriendsActivity")) {
			// Only the invite page shows this label; like the badge, both branches set it because
			// a recycled row keeps its previous visibility. fromPage must not be null, since
			// equals is called on it.
			contactViewHolder.inviteText.setVisibility(View.VISIBLE);
		} else {
			contactViewHolder.inviteText.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * 
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter as stored, e.g. "K" gives 75; an empty
		// string throws.
		return sortList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, so the first match wins; each letter is uppercased before
		// comparing, and -1 means no row has that section.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sortList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// Returns no section labels; only the mapping between positions and sections is provided.
		return null;
	}
}
