package app.scan.tree;

import java.util.ArrayList;

/**
 * 代表扫描树中的一个类别节点
 */
public class CategoryNode {
    // 类别名称
    public String name;
    // 类别中包含的扫描项的列表
    public ArrayList<ScanItem> children;
    // 类别的总大小
    public long size;
}
