/*
 * Lists the sections of a tender project, each row with its name, package code, content and a
 * check box. The check box reads and writes each BidSection's own selected flag, so the caller
 * finds the choice in the same list it passed to setSections. Rows are recycled through a
 * SectionViewHolder kept in the view's tag. Each check box carries its section in its own tag,
 * which lets one shared change listener serve every row.
 */
package com.fensatra.tradeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.model.BidSection;

import java.util.List;

/**
 * Sections (bid packages) of a tender project with a check box each; ticking one marks the
 * section itself selected, so the list given here carries the choice.
 */
public class BidSectionAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private List<BidSection> sections;
	private Context context;

	public BidSectionAdapter(Context context) {
		this.context = context;
	}

	public void setSections(List<BidSection> sections) {
		this.sections = sections;
	}

	@Override
	public int getCount() {
		// Until a list is set, the adapter shows no rows.
		return sections != null ? sections.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sections != null ? sections.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		if (convertView == null) {
			holder = new SectionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bid_section_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.section_name);
			holder.codeText = (TextView) convertView.findViewById(R.id.section_code);
			holder.contentText = (TextView) convertView.findViewById(R.id.section_content);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.section_check);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		BidSection section = sections.get(position);
		holder.nameText.setText(section.getSectionname());
		holder.codeText.setText(section.getBidpackagecode());
		holder.contentText.setText(section.getSectioncontent());
		// The listener is set after the state, so showing a reused row changes no section.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(section.getIsselected());
		// The tag is how onCheckedChanged finds the section that a recycled box belongs to now.
		holder.checkBox.setTag(section);
		holder.checkBox.setOnCheckedChangeListener(this);
		return convertView;
	}

	/**
	 * One listener serves every row and writes the new state straight into the tagged section, so
	 * getView shows the same state again after scrolling.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((BidSection) buttonView.getTag()).setIsselected(isChecked);
	}

	class SectionViewHolder {
		TextView nameText, codeText, contentText;
		CheckBox checkBox;
	}
}
