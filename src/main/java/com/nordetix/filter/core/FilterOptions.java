/*
 * Holds the optional ShaderSourceReader set on a FilterOptionsBuilder; its package-private
 * constructor means instances come from the builder.
 */
package com.nordetix.filter.core;

import com.nordetix.filter.core.program.ShaderSourceReader;

public class FilterOptions {
	private ShaderSourceReader reader;
	
	FilterOptions(FilterOptionsBuilder options) {
		reader = options.reader;
	}
	
	public ShaderSourceReader getReader() {
		return reader;
	}
	
}
