#!/usr/bin/env python3
"""Writes a placeholder image: a PNG of one solid shape (a filled circle, or a filled square with
--square) in one colour on a transparent ground. Usage: placeholder.py OUT.png RRGGBB [SIZE] [--square]"""
import struct, sys, zlib

def png(path, rgb, size, square):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = square or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)

if __name__ == "__main__":
    args = [a for a in sys.argv[1:] if a != "--square"]
    png(args[0], args[1], int(args[2]) if len(args) > 2 else 48, "--square" in sys.argv)
