package com.nordetix.ad.controller;

/**
 * Drives one shown ad; released with its AdSession.
 */
public interface AdController {
	void release();
}
