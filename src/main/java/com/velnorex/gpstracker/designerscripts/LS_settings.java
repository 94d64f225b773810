/*
 * Sets the scale rate to 0.3, then scales each view in the map.
 */
package com.velnorex.gpstracker.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_settings {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		// Walks the whole map, so views added after this call stay unscaled.
		LayoutBuilder.scaleAll(views);
	}
}
