/*
 * Serializable district node that feeds an expandable menu through ExpandViewEntity. The father
 * title is its own district_name. Each son title is the district_name of the child at that
 * position, so one level of children is shown under each node.
 */
package com.obveria.laobencookers.entity;

import com.android.widget.menu.ExpandViewEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页地区分类，child 为二级地区
 */
public class IndexLocationCateEntity implements ExpandViewEntity, Serializable {
	private static final long serialVersionUID = 1L;

	private String district_id;
	private String district_name;
	private List<IndexLocationCateEntity> child;

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public List<IndexLocationCateEntity> getChild() {
		return child;
	}

	public void setChild(List<IndexLocationCateEntity> child) {
		this.child = child;
	}

	@Override
	public String getFatherTitle() {
		return district_name;
	}

	@Override
	public String getSonTitle(int p) {
		// Unlike getSonCount, this has no null check. When child is null the call throws, so ask
		// getSonCount first. p must lie in 0 to getSonCount()-1.
		return child.get(p).getDistrict_name();
	}

	@Override
	public int getSonCount() {
		// A null child list counts as zero sons, so a district without children shows no second
		// level.
		return child == null ? 0 : child.size();
	}
}
