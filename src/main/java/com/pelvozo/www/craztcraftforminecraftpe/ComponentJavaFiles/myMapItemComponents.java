/*
 * A map entry, Serializable so it can travel as the "item" extra that myMapDetail reads.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

import java.io.Serializable;

// A map of the catalog as My World lists it
public class myMapItemComponents implements Serializable {
    public String myMapName, myMapImageUrl1;
    public int myMapSkip, status;
}
