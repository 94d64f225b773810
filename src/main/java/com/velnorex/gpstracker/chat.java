package com.velnorex.gpstracker;

/** The chat screen: only a field type here, as the screen is not among these sources. */
public class chat {
}
