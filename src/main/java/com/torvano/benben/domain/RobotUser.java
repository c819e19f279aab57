/*
 * EaseUser subclass that can only be built through a protected constructor passing null up.
 */
package com.torvano.benben.domain;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{

	protected RobotUser() {
		super(null);
	}
	
}
