package com.jalnevan.pushtotalk;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** The update and log servers the app talks to, on 127.0.0.1, for the tests and the start. */
public class Servers {
	/**
	 * Serves the update reply (version, newMsg, okMsg, link) with the given HTTP status and points
	 * svc_app_update._updateurl at it; process globals must have run. Counts requests in hits.
	 */
	public static HttpServer update(int status, String reply, AtomicInteger hits) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/update", x -> {
			hits.incrementAndGet();
			byte[] b = reply.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(status, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		http.start();
		svc_app_update._updateurl = "http://127.0.0.1:" + http.getAddress().getPort() + "/update";
		return http;
	}

	/** Apache FtpServer on 127.0.0.1:21 with explicit TLS and the code's user, writing into home. */
	public static FtpServer ftp(File home) throws Exception {
		ListenerFactory l = new ListenerFactory();
		l.setServerAddress("127.0.0.1");
		l.setPort(21);
		SslConfigurationFactory ssl = new SslConfigurationFactory();
		ssl.setKeystoreFile(new File("stubs/pttserver/ptt.p12"));
		ssl.setKeystoreType("PKCS12");
		ssl.setKeystorePassword("pttstand");
		l.setSslConfiguration(ssl.createSslConfiguration());
		FtpServerFactory f = new FtpServerFactory();
		f.addListener("default", l.createListener());
		BaseUser u = new BaseUser();
		u.setName("YOUR_FTP_USER");
		u.setPassword("YOUR_FTP_PASSWORD");
		u.setHomeDirectory(home.getPath());
		u.setAuthorities(Collections.singletonList(new WritePermission()));
		f.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		f.getUserManager().save(u);
		FtpServer ftp = f.createServer();
		ftp.start();
		return ftp;
	}
}
