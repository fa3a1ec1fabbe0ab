package com.welvitix.assetsinventory.model;

/**
 * One item (a class title or an asset) of a choose-assets group, see {@link ArrayChooseAssetsModel}.
 * Nothing reads its content yet.
 */
public class ItemChooseAssetsModel {
}
