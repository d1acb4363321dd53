package com.pelvozo.www.craztcraftforminecraftpe.GifTest;

// An animated gif drawable (only a field type in Launcher)
public class GifAnimationDrawable {
}
