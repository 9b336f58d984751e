package common.thread;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 不死循环线程<br>
 * dorun()线程执行主要内容, 需要使用者继承实现<br>
 * beforeExit() 线程退出前内容, 需要使用者继承实现<br><br>
 * 
 *
 */
public class NoDieThread extends Thread{
    protected Log log = LogFactory.getLog(getClass());

    /** 每个Run方法执行间隔时间. */
    protected long interval = 1000;

    /** 停止标志位. 为true时,停止. */
    private boolean stopped = false;

    /**
     * 获取每次执行间隔.
     * 
     * @return 每次执行间隔
     */
    public long getInterval() {
        return interval;
    }

    /**
     * 设置每次执行间隔.
     * 
     * @param interval
     *            每次执行间隔
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 停止线程.
     */
    public void abort() {
        stopped = true;
        // Interrupting breaks a pending sleep so the thread exits without waiting out the
        // interval.
        interrupt();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        log.info(getThreadName() + " start.");

        // Same non-volatile flag as AlwaysLifeThread; interrupt() is what makes abort take effect
        // promptly.
        while (!stopped) {
            try {
                try {
                    dorun();
                } catch (InterruptedException ie) {
                    throw ie;
                } catch (Exception ex) {
                	// Exceptions from dorun are logged and swallowed, which is what keeps this thread
                	// alive; the pause below follows a failed dorun too.
                	log.error(getThreadName() + " runtime error.", ex);
                }

                Thread.sleep(interval);
            } catch (InterruptedException ie) {
                if (!stopped) {
                	log.warn(getThreadName() + " interrupted." + ie.getMessage());
                }
            }
        }

        // Called only after the loop ends, that is, after abort().
        beforeExit();

        log.info(getThreadName() + " exit.");
    }

    protected String getThreadName() {
        return "NoDieThread<" + getName() + ">";
    }

    /**
     * 线程执行主要内容.
     * @throws InterruptedException
     */
    protected void dorun() throws InterruptedException {
    	
    }

    /**
     * 线程退出前内容
     */
    protected void beforeExit() {
    	
    }
}
