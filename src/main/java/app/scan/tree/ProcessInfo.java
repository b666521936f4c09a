/*
 * Plain holder of a process name and two flags. The fields are public, so values set by either
 * constructor can be changed later.
 */
package app.scan.tree;

public class ProcessInfo {
    // 进程名称
    public String name;
    // 进程是否被杀死的标志
    public boolean killed;
    // 进程是否为系统进程的标志
    public boolean system;

    // 缺省构造函数
    public ProcessInfo() {
    }

    // 带参数的构造函数，用于初始化进程信息的属性（第二个参数未使用）
    public ProcessInfo(boolean killed, String killedStr, String name, boolean system) {
        this.killed = killed;
        this.name = name;
        this.system = system;
    }

}
