package com.nordetix.ad.factory;

import java.lang.reflect.InvocationTargetException;

/**
 * Makes the ad object of one AdType; create builds the given kind through its no-argument
 * constructor.
 */
public abstract class AdFactory {

	public static AdFactory create(Class<? extends AdFactory> type) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException {
		return type.getDeclaredConstructor().newInstance();
	}
}
