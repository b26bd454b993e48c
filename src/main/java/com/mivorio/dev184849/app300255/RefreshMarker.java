package com.mivorio.dev184849.app300255;

/**
 * A marker interface.
 */
public interface RefreshMarker {
	//Marker Interface
}
