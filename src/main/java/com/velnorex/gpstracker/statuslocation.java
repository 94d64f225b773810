package com.velnorex.gpstracker;

/** The statuslocation screen: only a field type here, as the screen is not among these sources. */
public class statuslocation {
}
