/*
 * Pairs a group name with a ModuleBean list that is stored and returned by reference, so null
 * stays null and outside changes show through.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生活服务分组及其模块
 */
public class LifeModuleBean implements Serializable {
	private String name;
	private List<ModuleBean> modules;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ModuleBean> getModules() {
		return modules;
	}

	public void setModules(List<ModuleBean> modules) {
		this.modules = modules;
	}
}
