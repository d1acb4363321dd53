/*
 * Holds the fields of a mod that costs coins under PRM names; HomeActivity copies every one of
 * them before sending it as "item".
 */
package com.pelvozo.www.craztcraftforminecraftpe.ComponentJavaFiles;

import java.io.Serializable;

// A premium mod (one that costs coins), handed from the store list to itemDetailPRM
public class premiumModItemComponent implements Serializable {
    public String PRMname, PRMdescription, PRMimageurl;
    public int PRMModID, PRMtokenCost, PRMstatus;
}
