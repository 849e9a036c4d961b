/*
 * Drains a shared task queue for a Scheduler after taking one of its thread permits, running each
 * task at a priority chosen by its flag. When the queue is empty it waits up to 30 seconds on its
 * own lock, then, under the scheduler's threadLock, either ends or keeps polling. exit gives the
 * permit back, wakes threads waiting on threadLock and clears whichever scheduler slot, worker or
 * network, holds this thread.
 */
package app.runtime;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

public final class WorkerThread extends Thread {
    public final Scheduler scheduler;
    public final BlockingQueue<ScheduledTask<?>> queue;
    public final Object lock = new Object();
    /**
     * Guarded by scheduler.threadLock, so exit releases the permit only once even when it is
     * called twice.
     */
    public boolean stopped = false;

    public WorkerThread(Scheduler scheduler, String name, BlockingQueue queue) {
        super();
        this.scheduler = scheduler;
        this.queue = Objects.requireNonNull(queue, "null reference");
        setName(name);
    }

    public final void logInterrupted(InterruptedException e) {
        scheduler.service.logger().warn
                .log(String.valueOf(getName()).concat(" was interrupted"), e);
    }

    /**
     * Runs under threadLock so releasing the permit, notifying waiters and clearing the slot
     * happen together relative to other threads using that lock.
     */
    public final void exit() {
        synchronized (scheduler.threadLock) {
            if (!stopped) {
                Scheduler scheduler = this.scheduler;
                scheduler.threadPermits.release();
                scheduler.threadLock.notifyAll();
                if (this == scheduler.workerThread) {
                    scheduler.workerThread = null;
                } else if (this == scheduler.networkThread) {
                    scheduler.networkThread = null;
                } else {
                    scheduler.service.logger().error.logMessage("Current scheduler thread is neither worker nor network");
                }
                stopped = true;
            }
        }
    }

    @Override
    public final void run() {
        // Keeps retrying the acquire after an interrupt, so the thread never starts work without
        // holding a permit.
        boolean ready = false;
        while (!ready) {
            try {
                scheduler.threadPermits.acquire();
                ready = true;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }
        try {
            // The thread's starting priority, which high-priority tasks run at.
            final int priority = Process.getThreadPriority(Process.myTid());
            while (true) {
                ScheduledTask<?> task = queue.poll();
                if (task != null) {
                    // Tasks not marked high priority run at background priority.
                    Process.setThreadPriority(true != task.highPriority ? 10 : priority);
                    task.run();
                } else {
                    // Peek is rechecked under the lock so a task that arrived after the poll is
                    // not delayed by the wait; the wait ends when lock is notified or after 30000
                    // ms.
                    synchronized (lock) {
                        if (queue.peek() == null) {
                            Objects.requireNonNull(scheduler);
                            try {
                                lock.wait(30000L);
                            } catch (InterruptedException e) {
                                logInterrupted(e);
                            }
                        }
                    }
                    // A final check under threadLock; the thread exits only if the queue is still
                    // empty, and then returns whether or not idleExitFlag is set.
                    synchronized (scheduler.threadLock) {
                        if (queue.peek() == null) {
                            if (scheduler.service.config.getBoolean(null, FlagRegistry.idleExitFlag)) {
                                exit();
                            }
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also runs if a task throws, so the permit is always handed back; after an earlier
            // exit the stopped guard makes this call do nothing.
            exit();
        }
    }
}
