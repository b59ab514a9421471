/*
 * One resource, given as its name and MD5.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

/**
 * 一个资源文件；名字相同即为同一资源，MD5不同表示需要更新
 */
public class UpdateResource {
	public String name;
	public String MD5;

	/**
	 * Equality and hash use only name, so a list's contains or indexOf finds a resource whatever
	 * its MD5.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UpdateResource)) {
			return false;
		}
		String otherName = ((UpdateResource) o).name;
		return name == null ? otherName == null : name.equals(otherName);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
