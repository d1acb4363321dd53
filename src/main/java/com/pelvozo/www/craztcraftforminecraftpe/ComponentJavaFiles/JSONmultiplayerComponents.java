/*
 * Plain holder for the world's player counts, filled from one JSON object.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

// Current and maximum players of the world, from returnMultiData.php
public class JSONmultiplayerComponents {
    public int mulCurrent, mulMax;
}
