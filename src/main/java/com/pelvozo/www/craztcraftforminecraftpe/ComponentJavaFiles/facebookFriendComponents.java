package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

// A Facebook friend (only a list element type in Launcher)
public class facebookFriendComponents {
}
