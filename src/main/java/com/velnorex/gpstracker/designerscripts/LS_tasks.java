/*
 * Applies one fixed scale rate to every view of a layout when the designer script runs.
 */
package com.velnorex.gpstracker.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_tasks{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
// Must follow setScaleRate so the 0.3 rate is in effect when the views are scaled.
LayoutBuilder.scaleAll(views);


}
}
