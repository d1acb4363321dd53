/*
 * A mod entry, Serializable so it can travel as the "item" extra that myModDetail reads.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

import java.io.Serializable;

// A mod of the catalog as My World lists it
public class myModItemComponents implements Serializable {
    public String myModName, myModImageurl;
    public int skip, status;
}
