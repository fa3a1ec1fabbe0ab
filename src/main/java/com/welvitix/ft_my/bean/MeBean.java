/*
 * A plain holder for the user's name, department, email and image path.
 */
package com.welvitix.ft_my.bean;

/**
 * What the "my" page shows of the logged-in user.
 */
public class MeBean {

	public String realName;
	public String deptName;
	public String email;
	public String imagePath;
}
