/*
 * Contract for a builder whose build() assembles a finished T, as ConfigBuilder does for Config.
 */
package com.jalvadex.trail.bo;

public interface Builder<T>
{
	T build();
}
