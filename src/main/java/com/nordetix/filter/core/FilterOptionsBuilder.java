/*
 * Fluent builder for FilterOptions: setReader returns the builder for chaining, and build copies
 * the current reader into a new FilterOptions.
 */
package com.nordetix.filter.core;

import com.nordetix.filter.core.program.ShaderSourceReader;

public class FilterOptionsBuilder {
	protected ShaderSourceReader reader;
	
	public FilterOptionsBuilder setReader(ShaderSourceReader reader) {
		this.reader = reader;
		return this;
	}
	
	public FilterOptions build() {
		return new FilterOptions(this);
	}
	
}
