// Stand-in for the BH SDK's ad info, not the vendor's code.
package com.bravalia.ad.ad.bean;

public class BHAdInfo {
}
