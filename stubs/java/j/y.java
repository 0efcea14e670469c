// Stand-in for jxl.Workbook (JExcelApi, net.sourceforge.jexcelapi:jxl) under the obfuscated name
// that module_uitls/fileuitl/XlsReader.kt calls, with its Sheet and Cell; it hands on to jxl.
package j;

import java.io.IOException;
import java.io.InputStream;

public class y {
    private final jxl.Workbook workbook;

    private y(jxl.Workbook workbook) {
        this.workbook = workbook;
    }

    /** Workbook.getWorkbook(InputStream) */
    public static y E(InputStream stream) throws IOException, j.d0.a.c_2 {
        try {
            return new y(jxl.Workbook.getWorkbook(stream));
        } catch (jxl.read.biff.BiffException e) {
            throw new j.d0.a.c_2(e);
        }
    }

    /** Workbook.getSheet(int) */
    public Sheet x(int index) {
        return new Sheet(workbook.getSheet(index));
    }

    /** jxl.Sheet */
    public static class Sheet {
        private final jxl.Sheet sheet;

        Sheet(jxl.Sheet sheet) {
            this.sheet = sheet;
        }

        /** getColumns() */
        public int Q() {
            return sheet.getColumns();
        }

        /** getRows() */
        public int r() {
            return sheet.getRows();
        }

        /** getCell(column, row) */
        public Cell f(int column, int row) {
            return new Cell(sheet.getCell(column, row));
        }
    }

    /** jxl.Cell */
    public static class Cell {
        private final jxl.Cell cell;

        Cell(jxl.Cell cell) {
            this.cell = cell;
        }

        /** getContents() */
        public String P() {
            return cell.getContents();
        }
    }
}
