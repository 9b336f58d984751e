/*
 * Runs ten long tasks on a fixed pool of five threads, submitting one every six seconds.
 */
package common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池类<br>
 * 固定5个线程，这些线程在10个任务之间往复利用<br>
 * execute()提交任务<br>
 *
 */
public class TestThreadPool {

    public static void main(String[] args) {
        ExecutorService es = Executors.newFixedThreadPool(5);
        System.out.println("Start task.");
        // Each task lasts about 90 s, so the sixth, submitted at 30 s, queues until the first task
        // ends near 90 s.
        for(int i=0;i<10;i++){
            es.execute(new testRunA("#" + (i+1) + "#"));
            try {
				Thread.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        System.out.println("all");
        // shutdown() refuses new tasks but lets the queued ones finish.
        es.shutdown();
    }

}
