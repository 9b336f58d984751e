package common.thread;

/**
 * 循环运行的线程类
 * 
 *
 */
public abstract class AlwaysLifeThread extends Thread {
    /** 每个Run方法执行间隔时间 */
    protected long interval = 1000;

    /** 停止标志位 为true时,停止 */
    private boolean stopped = false;

    /**
     * 获取每次执行间隔
     * 
     * @return 每次执行间隔
     */
    public long getInterval() {
        return interval;
    }

    
    /**
     * 设置每次执行间隔
     * 
     * @param interval
     *            每次执行间隔
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 停止线程
     */
    public void abort() {
        stopped = true;
        interrupt();
    }

    public void run() {
        // Runs once on this thread before the first dorun().
        beforeRun();
        
        // stopped is not volatile; abort() relies on interrupt() to wake the thread, and visibility
        // of the flag is not guaranteed by the memory model.
        while (!stopped) {
            try {
                try {
                    dorun();
                } catch (InterruptedException ie) {
                    throw ie;
                } catch (Exception ex) {
                    System.out.println(getThreadName() + " runtime error." + ex.toString());
                }

                // The pause follows each dorun(), failed or not, so the period is dorun time plus
                // interval; interval 0 spins with no wait.
                Thread.sleep(interval);
            } catch (InterruptedException ie) {
                // An interrupt caused by abort() is silent; any other interrupt is logged and the
                // loop continues.
                if (!stopped) {
                    System.out.println(getThreadName() + " interrupted." + ie.getMessage());
                }
            }
        }
        
        beforeExit();
    }

    protected String getThreadName() {
        return getClass().getName() + "<" + getName() + ">";
    }

    /**
     * 线程执行主要内容, 需要使用者继承实现
     * @throws InterruptedException
     */
    protected abstract void dorun() throws InterruptedException;

    /**
     * 线程退出前内容, 需要使用者继承实现
     */
    protected abstract void beforeExit();

    /**
     * 线程开始时内容, 需要使用者继承实现
     */
    protected abstract void beforeRun();

    
    
}
