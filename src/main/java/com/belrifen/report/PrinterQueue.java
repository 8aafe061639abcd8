/*
 * Queues Jasper reports from any thread and prints them one by one on a single daemon consumer
 * thread, using the default print service when one is found. print() only enqueues and stop()
 * enqueues a poison marker. A failure ends the consumer, and the next print() call reports it
 * until restart() runs.
 */
package com.belrifen.report;

import java.awt.print.PrinterJob;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * Handles all the printer jobs in a separate thread
 */
public class PrinterQueue {

	private interface PrinterElement{
		JasperPrint getPrint();
	}

	/**
	 * Compared by identity; jobs queued before it are still printed because the queue is FIFO.
	 */
	private final static PrinterElement poison = new PrinterElement(){
		@Override
		public JasperPrint getPrint() { return null; }
	};

	private BlockingQueue<PrinterElement> queue = new LinkedBlockingQueue<PrinterElement>();
	private volatile Exception exception;
	private volatile boolean running;


	/**
	 * Just starts the printer queue consuming loop in a separate thread
	 */
	public void start(){
		Thread consumer = new Thread(() -> consume());
		// As a daemon thread it does not keep the JVM alive, so jobs still queued at exit are
		// dropped.
		consumer.setDaemon(true);
		consumer.start();
	}


	/**
	 * Consumer loop 
	 * 
	 * @see #print
	 */
	private Object consume() {
		running = true;
		while (running) {
			try {
				PrinterElement element = queue.take();
				if (element == poison) {
					running = false;
					continue;
				}
				PrinterJob printerJob = PrinterJob.getPrinterJob();
				PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
				PrintService selectedService = null;

				PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
				if (services.length == 0 && services == null) {
					continue;
				}

				// Without a default service the first listed service wins; otherwise it is the one
				// whose name matches the default, ignoring case.
				for (PrintService service : services) {
					String existingPrinter = service.getName().toLowerCase();
					if(defaultService == null || existingPrinter.equals(defaultService.getName().toLowerCase())){
						selectedService = service;
						break;
					}
				}

				if (selectedService != null) {
					try {
						printerJob.setPrintService(selectedService);
						JasperPrintManager.printReport(element.getPrint(), false);
					} catch (Exception e) {
						System.out.println("PrinterQueue - Job ignored ");
						e.printStackTrace();
						// Kept for print() to rethrow; the loop stops, and later jobs wait in the
						// queue until restart().
						exception = e;
						running = false;
					}
				}
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the loop keeps taking jobs.
				e.printStackTrace();
			}
		}

		return null;
	}


	public void stop(){
		addToQueue(poison);
	}

	private void addToQueue(PrinterElement element){
		try {
			queue.put(element);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class DefaultPrinterElement implements PrinterElement{

		private JasperPrint print;

		public DefaultPrinterElement(JasperPrint print){
			this.print = print;
		}

		@Override
		public JasperPrint getPrint() {
			return this.print;
		}
	}

	public void print(JasperPrint print){
		addToQueue(new DefaultPrinterElement(print));
		// The check follows the enqueue, so the rejected job stays queued and prints after
		// restart().
		if(exception != null){
			throw new RuntimeException("Last label was not printed. Please check.",exception);
		}
	}

	public void restart() {
		if(!running){
			exception = null;
			start();
		}
	}
}
