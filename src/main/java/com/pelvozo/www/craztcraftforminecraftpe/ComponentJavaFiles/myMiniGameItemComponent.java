/*
 * A mini game entry, Serializable so it can travel as the "item" extra that myMiniGameDetail
 * reads.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

import java.io.Serializable;

// A mini game of the catalog as My World lists it
public class myMiniGameItemComponent implements Serializable {
    public String myMiniGameName, myMiniGameImageUrl1;
    public int status;
}
