package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

// An item of My World (only a list element type in myWorldFragment)
public class MyWorldItemComponents {
}
