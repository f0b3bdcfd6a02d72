/*
 * Stand-in for the weather service, which can't be reached from here (see README.md): a small HTTP
 * server answering GET /weather?city=NAME with the JSON the app reads, for the cities in
 * cities.txt, found by pinyin or Chinese name. Forecast days are dated from today and the update
 * time comes from this machine's clock; any other name gets status "unknown city".
 * Run from the project's root: java stubs/weather/WeatherServer.java [port]
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** By pinyin and by Chinese name: the city's line, then its seven day lines, split in fields. */
	private final Map<String, List<String[]>> cities = new HashMap<>();
	private final HttpServer server;

	public WeatherServer(int port, Path data) throws IOException {
		List<String[]> lines = null;
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+");
			if (fields[0].equals("city")) {
				lines = new ArrayList<>();
				cities.put(fields[1], lines);
				cities.put(fields[2], lines);
			}
			if (fields[0].equals("city") || fields[0].equals("day")) {
				lines.add(fields);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weather", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String city = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("city=")) {
				city = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8).trim().toLowerCase();
			}
		}
		List<String[]> lines = cities.get(city);
		String json = lines == null ? "{\"status\":\"unknown city\"}" : weather(lines, LocalDateTime.now());
		byte[] body = ("{\"HeWeather data service 3.0\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String weather(List<String[]> lines, LocalDateTime now) {
		// city: pinyin, name, code, text, temperature, humidity, rain, wind direction, wind force
		String[] c = lines.get(0);
		StringBuilder daily = new StringBuilder();
		for (int i = 1; i < lines.size(); i++) {
			// day: day code, night code, day text, night text, max, min, chance of rain
			String[] d = lines.get(i);
			daily.append(i > 1 ? "," : "").append(String.format("{\"date\":\"%s\",\"cond\":{\"code_d\":\"%s\","
					+ "\"code_n\":\"%s\",\"txt_d\":\"%s\",\"txt_n\":\"%s\"},\"tmp\":{\"max\":\"%s\",\"min\":\"%s\"},"
					+ "\"pop\":\"%s\"}", now.toLocalDate().plusDays(i - 1), d[1], d[2], d[3], d[4], d[5], d[6], d[7]));
		}
		StringBuilder hourly = new StringBuilder();
		for (int h = 3; h <= 9; h += 3) {
			// Each of the three hourly entries repeats the current temperature, humidity and wind,
			// plus day one's chance of rain. The real service instead forecasts these hour by
			// hour.
			hourly.append(h > 3 ? "," : "").append(String.format("{\"date\":\"%s\",\"pop\":\"%s\",\"tmp\":\"%s\","
					+ "\"hum\":\"%s\",\"wind\":{\"dir\":\"%s\",\"sc\":\"%s\"}}",
					TIME.format(now.truncatedTo(ChronoUnit.HOURS).plusHours(h)), lines.get(1)[7], c[5], c[6], c[8], c[9]));
		}
		int tmp = Integer.parseInt(c[5]);
		String[] dress = tmp < 5 ? new String[] { "寒冷", "建议着羽绒服等厚冬装。" }
				: tmp < 15 ? new String[] { "冷", "建议着大衣、毛衣等保暖衣物。" }
				: tmp < 25 ? new String[] { "舒适", "建议着薄外套或长袖衬衫。" }
				: new String[] { "炎热", "建议着短袖、短裤等清凉夏装。" };
		// The suggestion object carries only drsg, picked from the current temperature, whereas
		// the real service returns several suggestion kinds.
		return String.format("{\"status\":\"ok\",\"basic\":{\"city\":\"%s\",\"update\":{\"loc\":\"%s\"}},"
				+ "\"now\":{\"cond\":{\"code\":\"%s\",\"txt\":\"%s\"},\"tmp\":\"%s\",\"hum\":\"%s\",\"pcpn\":\"%s\","
				+ "\"wind\":{\"dir\":\"%s\",\"sc\":\"%s\"}},\"daily_forecast\":[%s],\"hourly_forecast\":[%s],"
				+ "\"suggestion\":{\"drsg\":{\"brf\":\"%s\",\"txt\":\"%s\"}}}", c[2], TIME.format(now), c[3], c[4], c[5],
				c[6], c[7], c[8], c[9], daily, hourly, dress[0], dress[1]);
	}

	public static void main(String[] args) throws IOException {
		WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Paths.get("stubs/weather/cities.txt"));
		System.out.println("weather service stand-in: weather.url=http://127.0.0.1:" + server.port() + "/weather?city=");
	}
}
