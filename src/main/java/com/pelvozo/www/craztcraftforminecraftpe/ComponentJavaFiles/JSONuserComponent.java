/*
 * Plain holder for the world server's address, run state, game mode and player limit.
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

// The user's world server, first block of getServerPropertiesJSON.php
public class JSONuserComponent {
    public String IP, port;
    public int running, gamemode, maxplayers;
}
