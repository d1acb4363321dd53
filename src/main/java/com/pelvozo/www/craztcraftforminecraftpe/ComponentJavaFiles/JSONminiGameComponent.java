/*
 * Plain holder for one mini game's status, read from one JSON object.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

// One status (0 locked, 1 bought, 2 installed) of getServerPropertiesJSON.php
public class JSONminiGameComponent {
    public int status;
}
