package com.bellatia.libjee.utils;

/** 길이 구분자 */
public enum LengthUnit {
	/** 센티미터 */
	CM,
	/** 미터 */
	METERS,
	/** 인치 */
	INCHES,
	/** 발 */
	FEET
}
