/*
 * Loads unit conversion tables from CSV files into static maps and answers lookups from them.
 * parseFiles reads three bundled tables, then every .csv file in a "res" folder under the working
 * directory and in the working directory itself. Each table passes through
 * parseFile(BufferedReader), which records unit names in knownUnits and factors in units. All
 * state is static and shared, so getConversion and canConvert see only tables parsed before the
 * call.
 */
package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Utilities {
	public static final char BACKSPACE = '\u232B';
	public static final char PLUS_MINUS = '\u00b1';
	public static final char ADDITION = '+';
	public static final char SUBTRACTION = '-';
	public static final char MULTIPLICATION = '\u00D7';
	public static final char DIVISION = '\u00F7';
	public static final char UNIT_MULTIPLY = '-';
	public static final char UNIT_DIVISION = '/';

	/**
	 * Factors are keyed "from@to", and a later table with the same pair overwrites the earlier
	 * value.
	 */
	private static Map<String, Double> units = new HashMap<String, Double>();
	/**
	 * Holds paths given to parseFile(String); a path is added only after its whole table has been
	 * read without error.
	 */
	private static List<String> parsedFiles = new ArrayList<String>();
	private static List<String> knownUnits = new ArrayList<String>();

	public static List<String> parseFiles() {
		try {
			// An IOException here skips the remaining bundled tables, but the directory scan below
			// still runs.
			parseFile(new BufferedReader(
					new InputStreamReader(Utilities.class.getResourceAsStream("length.csv"), StandardCharsets.UTF_8)));
			parseFile(
					new BufferedReader(new InputStreamReader(Utilities.class.getResourceAsStream("mass.csv"), StandardCharsets.UTF_8)));
			parseFile(
					new BufferedReader(new InputStreamReader(Utilities.class.getResourceAsStream("time.csv"), StandardCharsets.UTF_8)));
		} catch (IOException e) {
			System.err.print(e.getMessage());
		}

		List<String> errors = new ArrayList<String>();
		Path currentRelativePath = Paths.get("");
		String relativePath = currentRelativePath.toAbsolutePath().toString();

		List<File> files = new ArrayList<File>();
		File file = new File(relativePath, "res");
		File[] csv = file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.matches(".*\\.csv");
			}
		});
		// listFiles returns null when "res" is absent or is not a directory, so this check lets
		// the scan continue without it.
		if (csv != null) {
			files.addAll(Arrays.asList(csv));
		}

		// The current working directory.
		file = new File(relativePath);
		files.addAll(
				Arrays.asList(file.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.matches(".*\\.csv");
					}
				}))
		);

		// Now parse all found files.
		for (File f : files) {
			try {
				System.out.println("Parsing " + f.getAbsolutePath());
				// Failures are collected per file, so one bad table does not stop the others from
				// loading.
				parseFile(f.getAbsolutePath());
			} catch (IOException ex) {
				System.out.println("Cannot parse " + f.getAbsolutePath());
				System.out.println(ex.getMessage());
				errors.add(ex.getMessage());
			}
		}

		return errors;
	}

	public static void parseFile(String filename) throws IOException {
		if (!filename.matches(".*\\.csv")) {
			throw new IOException(String.format("Invalid file. '%s' does not end in '.csv'%n", filename));
		} else if (parsedFiles.contains(filename)) {
			throw new IOException(String.format("Already parsed '%s'%n", filename));
		} else {
			parseFile(new BufferedReader(new FileReader(filename)));
			parsedFiles.add(filename);
			System.out.printf("'%s' was parsed successfully.%n", filename);
		}
	}

	public static void parseFile(BufferedReader reader) throws IOException {
		List<String> lines = reader.lines().collect(Collectors.toList());
		reader.close();

		// Each row is replaced by its split array below, so row lengths follow each line's own
		// cell count.
		String[][] data = new String[lines.size()][lines.size()];
		for (int r = 0; r < lines.size(); r++) {
			String[] split = lines.get(r).split(",");
			data[r] = split;
		}
		lines = null;

		// Row 0 and column 0 are headers, and the last row holds the unit names. For four lines,
		// rows 1 and 2 are data rows, and their units are the names in cells 1 and 2 of the last
		// row.
		for (int r = 1; r < data.length - 1; r++) {
			knownUnits.add(data[data.length - 1][r].trim());
			// Remember to ignore "From" column and "To" row (the first row and column)
			// Also, the units are found in the last row, since they will NOT be in the far
			// left column.
			for (int c = 1; c < data[r].length; c++) {
				String from = data[data.length - 1][r].trim();
				String to = data[data.length - 1][c].trim();
				try {
					// An "infer" cell takes the reciprocal of its mirrored cell, so a mirrored
					// value of 1000 gives 0.001.
					if ("infer".equalsIgnoreCase(data[r][c].trim())) { // Make sure any conversions with infer cells are
																		// parsed as well
						units.put(from + "@" + to, 1.0 / Double.parseDouble(data[c][r].trim()));
					} else {
						units.put(from + "@" + to, Double.parseDouble(data[r][c].trim()));
					}
				} catch (NumberFormatException ex) {
					// Throwing here aborts the table, but factors already stored from it stay in
					// the map.
					throw new IOException(String.format("Invalid File. '%s' is not a valid conversion factor.",
							data[r][c]));
				}
			}
		}
	}

	/**
	 * Returns null for any pair not stored directly; no chaining through other units is attempted.
	 */
	public static Double getConversion(String from, String to) {
		String key = from + "@" + to;
		if (!units.containsKey(key)) {
			return null;
		} else {
			return units.get(key);
		}
	}

	public static boolean canConvert(String from, String to) {
		return units.containsKey(from + "@" + to);
	}

	/**
	 * Returns the shared list itself, in which a unit appears once for each table that lists it.
	 */
	public static List<String> getKnownUnits() {
		return knownUnits;
	}
}
